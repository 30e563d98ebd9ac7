package unnamed;

/** What the store said of this user: isPro once a verified subscription is seen. */
public final class BillingState {
    public static final BillingState DEFAULT = new BillingState();

    public volatile boolean isPro;
}
