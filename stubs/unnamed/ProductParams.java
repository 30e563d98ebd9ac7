// Stand-in for Play Billing's purchase-flow product parameters (see StoreClient).
package unnamed;

public final class ProductParams {
    public final Object product;
    public final Object offerToken;

    public ProductParams(MultiTypeHolder builder) {
        this.product = builder.state;
        this.offerToken = builder.extra;
    }
}
