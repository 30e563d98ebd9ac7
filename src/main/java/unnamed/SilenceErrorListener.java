/*
 * On any player error the service frees the silence player; returning true marks the error as
 * handled, so MediaPlayer does not also call the completion listener.
 */
package unnamed;

import android.media.MediaPlayer;

import my.zalritor.app.system.ZalriTorService;

public final class SilenceErrorListener implements MediaPlayer.OnErrorListener {
    private final ZalriTorService service;

    public SilenceErrorListener(ZalriTorService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        service.releaseSilencePlayer();
        return true;
    }
}
