// Stand-in for the install/licence check service that the start screen runs before ads. It can't
// be had here, so like any licence server stand-in it always refuses: installTask fails.
package unnamed;

public final class BillingClientBuilder {
    public final InstallTask installTask = new InstallTask();

    public BillingClientBuilder(BillingContext context) {
    }

    public BillingClientBuilder withOffers(Object offers) {
        return this;
    }

    public void start() {
        installTask.fail(new IllegalStateException("the check service is not available"));
    }
}
