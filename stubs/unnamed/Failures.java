// Stand-in for Play Billing's argument check (see StoreClient).
package unnamed;

public final class Failures {

    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
