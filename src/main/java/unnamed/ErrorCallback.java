package unnamed;

/**
 * Receives an exception.
 */
public interface ErrorCallback {
    /** Called with the exception that occurred. */
    void onError(Exception exception);
}
