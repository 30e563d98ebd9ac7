/*
 * Runs a stop or a shutdown on a given speech engine, so that call can be queued on another
 * thread.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

/** Kind 0 shuts a released speech engine down; kind 1 only stops what it is saying. */
public final class ShutdownTask implements Runnable {
    private final TextToSpeech tts;
    private final int kind;

    public ShutdownTask(TextToSpeech tts, int kind) {
        this.tts = tts;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Any kind other than 1 shuts the engine down, and after shutdown the engine cannot be
            // used again.
            if (kind == 1) {
                tts.stop();
            } else {
                tts.shutdown();
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("tts shutdown", e);
        }
    }
}
