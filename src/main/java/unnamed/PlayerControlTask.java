package unnamed;

import android.media.session.PlaybackState;

/**
 * The player's controls on the announcer's executor: 0 next, 1 play/pause, 3 pause, 5 previous,
 * 6 the newest item again.
 */
public final class PlayerControlTask implements Runnable {
    private final SpeechAnnouncer announcer;
    private final int kind;

    public PlayerControlTask(SpeechAnnouncer announcer, int kind) {
        this.announcer = announcer;
        this.kind = kind;
    }

    @Override
    public void run() {
        SharedStateHolder queue = SharedStateHolder.getInstance();
        try {
            if (kind == 1 && !announcer.speaking) {
                announcer.drainQueue(null, true);
                return;
            }
            if (announcer.tts != null) {
                announcer.tts.stop();
            }
            announcer.clearSpeakingState();
            switch (kind) {
                case 0:
                    queue.selectNext();
                    break;
                case 5:
                    queue.selectPrevious();
                    break;
                case 6:
                    synchronized (queue) {
                        // The selection is set to the first item while the queue's lock is held.
                        queue.secondary = queue.getFirst();
                    }
                    break;
                default:
                    announcer.abandonFocus();
                    announcer.notifier.updateMedia(queue.getCurrent(), PlaybackState.STATE_PAUSED);
                    return;
            }
            announcer.drainQueue(null, true);
        } catch (Exception e) {
            // Failures are logged with the kind and not rethrown.
            MultiTypeHolder.getInstance().logException("control " + kind, e);
        }
    }
}
