/*
 * Runs off the UI thread and hands all UI work back through runOnUiThread. It may post a voice
 * check to verifyVoiceData. It always posts a ZalriTorTask of kind 2 that carries the languages
 * and the screen's no-languages text, unless an exception stops it first.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.Locale;
import java.util.TreeSet;

import my.zalritor.app.SpeechSettingsAdvancedActivity;

/**
 * Off the main thread: waits for the screen's speech engine, then lists its languages for the
 * language spinner and checks that the engine's voice data is installed.
 */
public final class TtsLanguageRunnable implements Runnable {
    private final SpeechSettingsAdvancedActivity activity;
    private final int kind;

    public TtsLanguageRunnable(SpeechSettingsAdvancedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            SpeechAnnouncer announcer = activity.ttsManager;
            // Polls the announcer's ready flag every 100 ms and gives up after 100 tries, about 10
            // seconds. A null announcer skips the wait.
            for (int i = 0; i < 100 && announcer != null && !announcer.ready; i++) {
                Thread.sleep(100);
            }
            // The TreeSet keeps the languages sorted by LanguageItem's ordering and drops items
            // that compare as equal.
            TreeSet<LanguageItem> languages = new TreeSet<>();
            TextToSpeech tts = announcer == null ? null : announcer.tts;
            // Nothing is listed if the engine never became ready; the empty set is still posted
            // below with the message.
            if (tts != null && announcer.ready) {
                for (Locale locale : tts.getAvailableLanguages()) {
                    languages.add(new LanguageItem(locale));
                }
                Voice voice = tts.getVoice();
                if (voice != null) {
                    activity.runOnUiThread(() -> activity.verifyVoiceData(new VoiceCheckResult(voice)));
                }
            }
            String message = activity.getString(com.kapron.ap.zalritor.R.string.speech_no_languages);
            activity.runOnUiThread(new ZalriTorTask(2, activity, languages, message));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("tts languages " + kind, e);
        }
    }
}
