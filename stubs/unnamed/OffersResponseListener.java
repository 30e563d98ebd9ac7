// Stand-in for Play Billing's product-details listener (see StoreClient).
package unnamed;

public interface OffersResponseListener {
    void onOfferDetails(ResponseStatus result, OfferDetailsResult details);
}
