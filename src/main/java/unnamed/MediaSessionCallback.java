package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import my.zalritor.app.system.ZalriTorService;

/** The media session's controls (headset, notification, lock screen) drive the announcements. */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    private final ZalriTorService service;

    public MediaSessionCallback(ZalriTorService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        service.pauseSpeech();
    }

    @Override
    public void onPause() {
        service.pauseSpeech();
    }

    @Override
    public void onPlayFromSearch(String query, Bundle extras) {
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
        service.shutdownService();
    }
}
