/*
 * Holds a product id and type and either builds a Product from them or copies them onto a
 * ProductTarget. build checks in order for the "first_party" type, a missing id and a missing
 * type, logs the first problem it finds and returns null.
 */
package unnamed;

public final class ProductBuilder implements ObjectHandler {
    public String productId;
    public String productType;

    public ProductBuilder(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public Product build() {
        String productType = this.productType;
        // The "first_party" type is always rejected here, even when an id is present.
        if (!"first_party".equals(productType)) {
            if (this.productId != null) {
                if (productType != null) {
                    return new Product(this);
                }
                Log2.error("Product type must be provided.");
            } else {
                Log2.error("Product id must be provided.");
            }
        } else {
            Log2.error("Serialized doc id must be provided for first party products.");
        }
        return null;
    }

    @Override
    public final void handle(final Object o) {
        ((ProductTarget) o).setProduct(this.productId, this.productType);
    }

    public ProductBuilder() {}
}
