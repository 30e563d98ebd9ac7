/*
 * Wraps a drainQueue call for an executor, always passing null first and the selected flag fixed
 * at construction.
 */
package unnamed;

/** Runs the speech queue on the announcer's executor. */
public final class DrainTask implements Runnable {
    private final SpeechAnnouncer announcer;
    private final boolean selected;

    public DrainTask(SpeechAnnouncer announcer, boolean selected) {
        this.announcer = announcer;
        this.selected = selected;
    }

    @Override
    public void run() {
        announcer.drainQueue(null, selected);
    }
}
