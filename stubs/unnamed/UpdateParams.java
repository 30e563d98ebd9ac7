// Stand-in for Play Billing's subscription-update parameters (see StoreClient).
package unnamed;

public final class UpdateParams {
}
