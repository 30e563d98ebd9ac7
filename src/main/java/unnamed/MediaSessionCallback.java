package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import my.zalritor.app.system.ZalriTorService;

/**
 * The media session's controls (headset, notification, lock screen) drive the announcements:
 * play/pause pauses or goes on, play replays the newest, previous and next move through the queue,
 * stop stops speaking.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    private final ZalriTorService service;

    public MediaSessionCallback(ZalriTorService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        KeyEvent key = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key-down of play/pause or the headset hook is taken, so one press acts once.
        // Returning true without calling super means the default handling never runs for these
        // keys.
        if (key != null && key.getAction() == KeyEvent.ACTION_DOWN
                && (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK)) {
            service.pauseSpeech();
            return true;
        }
        // Key-ups, other keys and other intents go to the default handling.
        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        service.playLast();
    }

    @Override
    public void onPause() {
        service.pauseSpeech();
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
        // The query and extras are ignored, so this acts as plain play.
        service.playLast();
    }

    @Override
    public void onSkipToNext() {
        service.playNext();
    }

    @Override
    public void onSkipToPrevious() {
        service.playPrevious();
    }

    @Override
    public void onStop() {
        service.stopSpeaking();
    }
}
