package unnamed;

import android.media.AudioManager;

public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    private final SpeechAnnouncer announcer;

    public FocusChangeListener(SpeechAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        announcer.onFocusChange(focusChange);
    }
}
