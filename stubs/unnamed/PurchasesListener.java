// Stand-in for Play Billing's purchases-response listener (see StoreClient).
package unnamed;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResult(ResponseStatus result, List purchases);
}
