package my.zalritor.app.system;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Robolectric's speech engine, which plays silences too (a silent utterance reports its start and
 * end like a spoken one), keeps the pitch and rate it was given and lists three languages.
 */
@Implements(TextToSpeech.class)
public class SpeechEngineShadow extends ShadowTextToSpeech {
    /**
     * Last value passed to setPitch; stays 1 if no one sets a pitch, so a test can tell an applied
     * value from the default.
     */
    float pitch = 1f;
    /**
     * Last value passed to setSpeechRate; starts at 1 for the same reason as pitch.
     */
    float rate = 1f;

    /**
     * Only stores the value and always reports SUCCESS; no range check is made.
     */
    @Implementation
    protected int setPitch(float pitch) {
        this.pitch = pitch;
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    protected int setSpeechRate(float rate) {
        this.rate = rate;
        return TextToSpeech.SUCCESS;
    }

    /**
     * SpeechSettingsTest expects a language list of exactly this size, 3.
     */
    @Implementation
    protected Set<Locale> getAvailableLanguages() {
        return Set.of(Locale.US, Locale.forLanguageTag("pl-PL"), Locale.GERMANY);
    }

    /**
     * Once the engine is shut down, this returns ERROR and posts nothing.
     */
    @Implementation
    protected int playSilentUtterance(long durationInMs, int queueMode, String utteranceId) {
        if (isShutdown()) {
            return TextToSpeech.ERROR;
        }
        // Posting instead of calling the listener directly keeps the callbacks off the caller's
        // stack, the way a real engine reports from elsewhere. It also means a listener attached
        // after this call but before the looper runs still gets both events.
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
