// Stand-in for Play Billing's product details (see StoreClient), read from the store's JSON.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductOffer {
    public final String productId;
    public final String productType;
    public final String description;
    private final OneTimeOffer oneTimeOffer;
    private final OneTimePrice oneTimePrice;
    public final List<SubscriptionOffer> subscriptionOffers = new ArrayList<>();

    public ProductOffer(JSONObject json) throws JSONException {
        productId = json.getString("productId");
        productType = json.getString("type");
        description = json.optString("description");
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OneTimeOffer(oneTime.optString("offerToken", null));
        oneTimePrice = oneTime == null ? null : new OneTimePrice(oneTime);
        JSONArray subscriptions = json.optJSONArray("subscriptionOfferDetails");
        for (int i = 0; subscriptions != null && i < subscriptions.length(); i++) {
            subscriptionOffers.add(new SubscriptionOffer(subscriptions.getJSONObject(i)));
        }
    }

    public OneTimeOffer oneTimeOffer() {
        return oneTimeOffer;
    }

    public OneTimePrice getOneTimePrice() {
        return oneTimePrice;
    }

    /** The token a one-time purchase is made with. */
    public static final class OneTimeOffer {
        public final String offerToken;

        OneTimeOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
