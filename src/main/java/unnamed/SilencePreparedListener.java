/*
 * Starts a prepared player only if it is still the service's current silence player.
 */
package unnamed;

import android.media.MediaPlayer;

import my.zalritor.app.system.ZalriTorService;

/** The short silence is ready: it plays, so the media session counts as playing audio. */
public final class SilencePreparedListener implements MediaPlayer.OnPreparedListener {
    private final ZalriTorService service;

    public SilencePreparedListener(ZalriTorService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // A player that was replaced or released while preparing is left unstarted, so only the
        // current one ever plays.
        if (player == service.silencePlayer) {
            player.start();
        }
    }
}
