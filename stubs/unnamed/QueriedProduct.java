// Stand-in for Play Billing's queried product: its id and type (see StoreClient).
package unnamed;

public final class QueriedProduct {
    public final String name;
    public final String value;

    public QueriedProduct(ProductBuilder builder) {
        this.name = builder.productId;
        this.value = builder.productType;
    }
}
