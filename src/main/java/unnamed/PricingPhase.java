/*
 * Holds one pricing phase read from a JSON object, keeping its billing period, currency code,
 * formatted price and price in micros as final fields.
 */
package unnamed;

import org.json.JSONObject;

public final class PricingPhase {
    public final String billingPeriod;
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;

    /**
     * Missing keys do not throw: the org.json opt getters fall back to defaults, so a partial
     * object still builds.
     */
    public PricingPhase(JSONObject jSONObject) {
        this.billingPeriod = jSONObject.optString("billingPeriod");
        this.priceCurrencyCode = jSONObject.optString("priceCurrencyCode");
        this.formattedPrice = jSONObject.optString("formattedPrice");
        this.priceAmountMicros = jSONObject.optLong("priceAmountMicros");
        jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }
}
