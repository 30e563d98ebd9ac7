/*
 * Relays billing events for one pending purchase to the paywall. When billing is ready it starts
 * buying the held offer and plan. A failed start is turned into a readable message and shown, and
 * purchase updates are passed straight through.
 */
package unnamed;

import java.util.List;

import my.zalritor.app.PaywallActivity;

/** A purchase that waits for the store: once connected it starts; a failure is shown. */
public final class ConnectionCallback implements BillingListener {
    private final PaywallActivity activity;
    private final ProductOffer offer;
    private final String plan;

    public ConnectionCallback(PaywallActivity activity, ProductOffer offer, String plan, int kind, boolean unused) {
        this.activity = activity;
        this.offer = offer;
        this.plan = plan;
    }

    @Override
    public void onBillingReady() {
        activity.startPurchase(offer, plan);
    }

    @Override
    public void onBillingInitResult(int responseCode, String message, String detail) {
        activity.bShowErr(BillingCodecWrapper.billingResponseMessage(activity, responseCode));
    }

    @Override
    public void onPurchasesUpdated(ResponseStatus result, List purchases) {
        activity.onPurchasesUpdated(result, purchases);
    }
}
