// Stand-in for Play Billing's subscription offer, one base plan of a subscription (see StoreClient).
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionOffer {
    public final String basePlanId;
    public final String offerToken;
    public final PricingPhases pricingPhases = new PricingPhases();

    SubscriptionOffer(JSONObject json) throws JSONException {
        basePlanId = json.getString("basePlanId");
        offerToken = json.optString("offerIdToken");
        JSONArray phases = json.getJSONArray("pricingPhases");
        for (int i = 0; i < phases.length(); i++) {
            pricingPhases.phases.add(new PricingPhase(phases.getJSONObject(i)));
        }
    }

    /** The plan's prices over time. */
    public static final class PricingPhases {
        public final List<PricingPhase> phases = new ArrayList<>();
    }
}
