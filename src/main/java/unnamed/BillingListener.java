/*
 * Lets a screen hear the billing connection's outcome. By default, onError and onBillingError log
 * the error and pass it on to onBillingInitResult, so an implementer gets every failure through
 * that one method unless it overrides them.
 */
package unnamed;

import java.util.List;

/** Who waits on the billing connection (the start screen, the paywall). */
public interface BillingListener {
    /** The purchases were read and handled. */
    void onBillingReady();

    /** The connection could not be set up. */
    void onBillingInitResult(int responseCode, String message, String detail);

    /** A purchase flow ended. */
    default void onPurchasesUpdated(ResponseStatus result, List purchases) {
    }

    default void onError(int responseCode, String message, String detail) {
        onBillingError(responseCode, message, detail);
    }

    default void onBillingError(int responseCode, String message, String detail) {
        MultiTypeHolder.getInstance().logMessage("billing error " + responseCode + " " + detail, false);
        onBillingInitResult(responseCode, message, detail);
    }
}
