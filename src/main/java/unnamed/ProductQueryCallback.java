/*
 * A callback with two results from a store query: one for one-time products and one for
 * subscriptions.
 */
package unnamed;

import java.util.List;

/** Hears the store's products: an error text ("" when none) and the products found. */
public interface ProductQueryCallback {
    void onInAppProducts(String error, List products);

    void onSubscriptions(String error, List products);
}
