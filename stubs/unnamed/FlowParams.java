// Stand-in for Play Billing's purchase-flow parameters (see StoreClient).
package unnamed;

import java.util.List;

public final class FlowParams {
    public final List<?> products;

    public FlowParams(List<?> products) {
        this.products = products;
    }
}
