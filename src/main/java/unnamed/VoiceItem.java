/*
 * Wraps a Voice for lists that display their entries through toString.
 */
package unnamed;

import android.speech.tts.Voice;

/** One voice in a voice list. */
public final class VoiceItem {
    public final Voice voice;

    public VoiceItem(Voice voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        // Shows the voice's name; a null voice throws here.
        return voice.getName();
    }
}
