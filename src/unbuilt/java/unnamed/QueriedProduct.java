/*
 * Copies a product builder's productId into name and its productType into value when constructed.
 * Later changes to the builder do not affect this object.
 */
package unnamed;

public final class QueriedProduct {
    public final String name;
    public final String value;

    public QueriedProduct(ProductBuilder queryProductDetailsParamsBuilder) {
        this.name = queryProductDetailsParamsBuilder.productId;
        this.value = queryProductDetailsParamsBuilder.productType;
    }
}
