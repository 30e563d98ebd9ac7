package my.zalritor.app.system;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Robolectric's speech engine, which plays silences too: a silent utterance reports its start and
 * end like a spoken one.
 */
@Implements(TextToSpeech.class)
public class SpeechEngineShadow extends ShadowTextToSpeech {

    @Implementation
    protected int playSilentUtterance(long durationInMs, int queueMode, String utteranceId) {
        if (isShutdown()) {
            return TextToSpeech.ERROR;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            UtteranceProgressListener listener = getUtteranceProgressListener();
            if (listener != null) {
                listener.onStart(utteranceId);
                listener.onDone(utteranceId);
            }
        });
        return TextToSpeech.SUCCESS;
    }
}
