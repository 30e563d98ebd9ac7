// Stand-in for the Play Billing client's builder (see StoreClient).
package unnamed;

import android.content.Context;

public final class StoreClientBuilder {
    public boolean pendingPurchasesEnabled;
    public Object purchasesListener;
    public Object connectionCallback;

    public StoreClientBuilder(Context context) {
    }

    /**
     * Checks no listener, unlike Play Billing's build.
     */
    public StoreClient build() {
        return new StoreClient();
    }
}
