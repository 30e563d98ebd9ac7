package unnamed;

/**
 * What the store said of this user: isPro once a verified subscription is seen; offers, the
 * products it lists.
 */
public final class BillingState {
    /**
     * One shared default instance; isPro is volatile, so a change made on one thread is seen by
     * the others.
     */
    public static final BillingState DEFAULT = new BillingState();

    public volatile boolean isPro;
    public final OfferCache offers = new OfferCache();
}
