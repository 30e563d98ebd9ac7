// Stand-in for Play Billing's product-details query parameters (see StoreClient).
package unnamed;

import java.util.List;

public final class QueryParamsBuilder {
    public Object productList;

    public QueryParamsBuilder(int kind) {
    }

    public void setProductList(List<?> products) {
        productList = new FrozenList(products);
    }
}
