// Stand-in for Play Billing's purchase (see StoreClient): the store's JSON and its signature.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseRecord {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;
    public final int purchaseState;

    public PurchaseRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.purchaseState = json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }
}
