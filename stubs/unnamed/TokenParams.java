// Stand-in for Play Billing's acknowledge parameters (see StoreClient).
package unnamed;

public final class TokenParams {
    public String purchaseToken;

    public TokenParams(int kind) {
    }
}
