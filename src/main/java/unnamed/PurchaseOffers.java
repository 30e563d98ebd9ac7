package unnamed;

/**
 * The class has no instance fields, so the five shared instances behave alike and differ only by
 * identity.
 */
public class PurchaseOffers {
    /**
     * Only a nonzero responseCode is logged; code 0 passes silently.
     */
    public void acknowledgePurchase(ResponseStatus result) {
        if (result.responseCode != 0) {
            MultiTypeHolder.getInstance().logMessage("acknowledge purchase " + result.debugMessage, true);
        }
    }
}
