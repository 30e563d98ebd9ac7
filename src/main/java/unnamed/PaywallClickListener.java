package unnamed;

import android.view.View;
import android.widget.RadioButton;

import my.zalritor.app.PaywallActivity;

import np.NPFog;

/** The paywall's buttons: 0 buys the picked offer (yearly, monthly or one-time), 1 dismisses. */
public final class PaywallClickListener implements View.OnClickListener {
    private final PaywallActivity activity;
    private final int kind;

    public PaywallClickListener(PaywallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            activity.finish();
            return;
        }
        OfferCache offers = BillingState.DEFAULT.offers;
        ProductOffer subscription = offers.subscriptionOffers.get("zalritor_pro_subscription");
        // A checked button whose plan is missing falls through to the next test; if no checked
        // button has an offer, nothing happens.
        if (((RadioButton) activity.findViewById(NPFog.d(2114104401))).isChecked() && offers.getYearlyOffer() != null) {
            buy(subscription, offers.getYearlyOffer().basePlanId);
        } else if (((RadioButton) activity.findViewById(NPFog.d(2114104403))).isChecked() && offers.getMonthlyOffer() != null) {
            buy(subscription, offers.getMonthlyOffer().basePlanId);
        } else if (((RadioButton) activity.findViewById(NPFog.d(2114104404))).isChecked()) {
            buy(offers.oneTimeOffers.get("zalritor_no_ads_1"), null);
        }
    }

    private void buy(ProductOffer offer, String plan) {
        // A product missing from the cache is passed over silently.
        if (offer != null) {
            activity.connectAndPurchase(offer, plan, EngagementTracker.get(activity), activity.offerIds);
        }
    }
}
