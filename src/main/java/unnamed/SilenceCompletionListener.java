/*
 * When the silence clip finishes, the service frees its player, so each clip plays once and is
 * then released.
 */
package unnamed;

import android.media.MediaPlayer;

import my.zalritor.app.system.ZalriTorService;

public final class SilenceCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ZalriTorService service;

    public SilenceCompletionListener(ZalriTorService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        service.releaseSilencePlayer();
    }
}
