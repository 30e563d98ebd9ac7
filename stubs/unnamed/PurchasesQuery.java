// Stand-in for Play Billing's purchases query (see StoreClient): the listener gets the client's
// purchases of one type on the client's handler.
package unnamed;

import java.util.concurrent.Callable;

public final class PurchasesQuery implements Callable<Void> {
    private final StoreClient client;
    private final PurchasesListener listener;
    private final String type;

    public PurchasesQuery(StoreClient client, PurchasesListener listener, String type) {
        this.client = client;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public Void call() {
        client.getHandler().post(() -> listener.onPurchasesResult(ResponseStatus.of(0, ""), client.purchasesOf(type)));
        return null;
    }
}
