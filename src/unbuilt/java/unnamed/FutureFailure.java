/*
 * Wraps the throwable that failed a future, and FAILURE is one shared generic instance.
 */
package unnamed;

public final class FutureFailure {

    public static final FutureFailure FAILURE =
        new FutureFailure(new FailureException("Failure occurred while trying to finish a future.", 1));
    public final Throwable exception;

    public FutureFailure(Throwable th) {
        // Throws NullPointerException for null.
        th.getClass();
        this.exception = th;
    }
}
