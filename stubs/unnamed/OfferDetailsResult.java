// Stand-in for Play Billing's product-details result (see StoreClient).
package unnamed;

import java.util.List;

public final class OfferDetailsResult {
    public final Object offers;

    OfferDetailsResult(List<ProductOffer> offers) {
        this.offers = offers;
    }
}
