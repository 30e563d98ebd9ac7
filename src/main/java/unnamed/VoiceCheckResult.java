/*
 * Wraps a Voice so TtsLanguageRunnable can pass it to verifyVoiceData on the UI thread.
 */
package unnamed;

import android.speech.tts.Voice;

/** The voice the engine would use, for the voice-data notice. */
public final class VoiceCheckResult {
    public final Voice voice;

    public VoiceCheckResult(Voice voice) {
        this.voice = voice;
    }
}
