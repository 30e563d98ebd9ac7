package unnamed;

import android.speech.tts.TextToSpeech;

/** The engine is ready: what was queued while it started is spoken. */
public final class InitListener implements TextToSpeech.OnInitListener {
    private final SpeechAnnouncer announcer;

    public InitListener(SpeechAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            announcer.ready = true;
            announcer.scheduleDrain(false);
        } else {
            announcer.ready = false;
            announcer.notifier.onTtsError();
        }
    }
}
