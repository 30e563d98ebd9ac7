/*
 * Callbacks a channel reports to its listener: start, progress as a code with a value, filling a
 * request buffer, the response, cancellation and end.
 */
package unnamed;

public interface ChannelListener {
    void onCanceled();

    void onEnded();

    void onProgress(int code, long value);

    void onRequest(ScratchBuffer scratchBuffer) throws ChannelException;

    void onResponse(ChannelRequest request, ChannelResult result);

    void onStarted();
}
