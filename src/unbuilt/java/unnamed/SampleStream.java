/*
 * Contract for a stream that reports readiness, reads or skips data and raises errors.
 */
package unnamed;

public interface SampleStream {
    boolean isReady();

    int readData(or2 format, w64 buffer, int flags);

    int skipData(long positionUs);

    void maybeThrowError();
}
