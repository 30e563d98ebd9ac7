/*
 * Pairs a contacts lookup with roles chosen by the constructor. The logger form serves resolve.
 * The Activity form holds a screen that the billing callbacks cast to the paywall. The
 * QueryParamsBuilder form only carries query parameters. For the paywall, onBillingReady asks for
 * one-time products and subscriptions with this object as the callback; each list is stored in
 * BillingState.DEFAULT's offer maps before the UI thread fills the offers or shows the error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

import my.zalritor.app.PaywallActivity;

/**
 * Finds a caller's or sender's name in the contacts. It also carries the consent request's screen,
 * a product query's parameters, and, for the paywall, hears the store and its products.
 */
public final class ContactNameResolver implements BillingListener, ProductQueryCallback {
    private final MultiTypeHolder logger;
    /** As the ads consent request's parameters: the screen the form would show on. */
    public final Activity activity;
    /** As a product query: its parameters. */
    public final Object queryParams;

    public ContactNameResolver(MultiTypeHolder logger) {
        this.logger = logger;
        this.activity = null;
        this.queryParams = null;
    }

    public ContactNameResolver(Activity activity) {
        this.logger = MultiTypeHolder.getInstance();
        this.activity = activity;
        this.queryParams = null;
    }

    public ContactNameResolver(QueryParamsBuilder queryParams) {
        this.logger = MultiTypeHolder.getInstance();
        this.activity = null;
        this.queryParams = queryParams;
    }

    /** The paywall's store is connected: its products are asked for. */
    @Override
    public void onBillingReady() {
        // Precondition: only the Activity constructor sets activity, so the billing callbacks need
        // an instance built with the paywall; the other constructors leave it null.
        PaywallActivity paywall = (PaywallActivity) activity;
        paywall.billingClient.queryOneTimeProducts(paywall.getApplicationContext(), this);
        // Both queries use this object as their callback, so their results arrive separately in
        // onInAppProducts and onSubscriptions.
        paywall.billingClient.querySubscriptions(paywall.getApplicationContext(), this);
    }

    @Override
    public void onBillingInitResult(int responseCode, String message, String detail) {
        PaywallActivity paywall = (PaywallActivity) activity;
        // The message is posted with runOnUiThread, so it is shown on the UI thread whatever
        // thread the callback came on.
        paywall.runOnUiThread(() -> paywall.bShowErr(BillingCodecWrapper.billingResponseMessage(paywall, responseCode)));
    }

    @Override
    public void onPurchasesUpdated(ResponseStatus result, List purchases) {
        ((PaywallActivity) activity).onPurchasesUpdated(result, purchases);
    }

    @Override
    public void onInAppProducts(String error, List products) {
        PaywallActivity paywall = (PaywallActivity) activity;
        for (Object product : products) {
            // Offers are put by productId, so a product seen again replaces the earlier entry; the
            // maps are shared, not kept per screen.
            BillingState.DEFAULT.offers.oneTimeOffers.put(((ProductOffer) product).productId, (ProductOffer) product);
        }
        // An empty error string means success. Any other text is shown instead of filling the
        // offers, but products already received are still stored above.
        paywall.runOnUiThread(error.isEmpty() ? paywall::populateOneTimeOffer : () -> paywall.bShowErr(error));
    }

    @Override
    public void onSubscriptions(String error, List products) {
        PaywallActivity paywall = (PaywallActivity) activity;
        for (Object product : products) {
            BillingState.DEFAULT.offers.subscriptionOffers.put(((ProductOffer) product).productId, (ProductOffer) product);
        }
        paywall.runOnUiThread(error.isEmpty() ? paywall::populateSubscriptions : () -> paywall.bShowErr(error));
    }

    /** The contact's name, or the number itself when there is none or contacts can't be read. */
    public String resolve(Context context, String number) {
        // Null or empty numbers are returned unchanged, without a query.
        if (number == null || number.isEmpty()) {
            return number;
        }
        // The number is URI-encoded before it is added to the filter URI, so characters such as +
        // or # stay part of the number.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first match is used; a row whose name is null falls back to the number,
            // just like no row at all.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query, such as one made without contacts permission, is logged and the
            // number is returned.
            logger.logException("contact lookup", e);
        }
        return number;
    }
}
