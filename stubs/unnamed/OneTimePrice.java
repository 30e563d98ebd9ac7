// Stand-in for Play Billing's one-time purchase price (see StoreClient).
package unnamed;

import org.json.JSONObject;

public final class OneTimePrice {
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;

    OneTimePrice(JSONObject json) {
        formattedPrice = json.optString("formattedPrice");
        priceAmountMicros = json.optLong("priceAmountMicros");
        priceCurrencyCode = json.optString("priceCurrencyCode");
    }
}
