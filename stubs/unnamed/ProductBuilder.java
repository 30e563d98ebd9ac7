// Stand-in for Play Billing's product query builder (see StoreClient).
package unnamed;

public final class ProductBuilder {
    public String productId;
    public String productType;

    public QueriedProduct build() {
        return new QueriedProduct(this);
    }
}
