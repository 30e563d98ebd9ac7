/*
 * Posted to the announcer's handler. Kind 0 reposts itself every 5 seconds while the engine speaks
 * and clears the speaking state once it stops. Any other kind clears the delayed-call flag and
 * time.
 */
package unnamed;

/**
 * Kind 0, the speaking watchdog: while the engine still speaks it looks again 5 s later,
 * otherwise the speaking state is cleared. Kind 1 ends a delayed-call wait.
 */
public final class DelayedTask implements Runnable {
    private final SpeechAnnouncer announcer;
    private final int kind;

    public DelayedTask(SpeechAnnouncer announcer, int kind) {
        this.announcer = announcer;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                if (announcer.tts != null && announcer.tts.isSpeaking()) {
                    // Reposting this same instance keeps the check going; a null engine counts as
                    // not speaking.
                    announcer.getHandler().postDelayed(this, 5000L);
                } else {
                    announcer.clearSpeakingState();
                }
            } else {
                announcer.dcallScheduled = false;
                announcer.clearDcallTime();
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("delayed " + kind, e);
        }
    }
}
