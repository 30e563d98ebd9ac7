package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The store's products by id: the one-time "no ads" one and the subscription with its plans. */
public final class OfferCache {
    public final Map<String, ProductOffer> oneTimeOffers = new LinkedHashMap<>();
    public final Map<String, ProductOffer> subscriptionOffers = new LinkedHashMap<>();

    public SubscriptionOffer getMonthlyOffer() {
        return planBilled("P1M");
    }

    public SubscriptionOffer getYearlyOffer() {
        return planBilled("P1Y");
    }

    /** The subscription's plan whose price phase is billed over the given ISO 8601 period. */
    private SubscriptionOffer planBilled(String period) {
        // Only the product with this id is searched; null comes back when it is absent or no plan
        // matches.
        ProductOffer subscription = subscriptionOffers.get("zalritor_pro_subscription");
        if (subscription != null) {
            for (SubscriptionOffer plan : subscription.subscriptionOffers) {
                for (PricingPhase phase : plan.pricingPhases.phases) {
                    // Any phase counts and the first matching plan in list order wins, so a plan
                    // with a P1M intro phase also answers getMonthlyOffer.
                    if (period.equals(phase.billingPeriod)) {
                        return plan;
                    }
                }
            }
        }
        return null;
    }
}
