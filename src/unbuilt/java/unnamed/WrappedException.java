/*
 * Checked exception that wraps a cause, or carries nothing when built without arguments.
 */
package unnamed;

public final class WrappedException extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }

    public WrappedException() {
    }
}
