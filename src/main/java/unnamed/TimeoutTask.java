package unnamed;

import my.zalritor.app.MainActivity;

/** Kind 8: the start has waited its 11 s for the checks, consent and ads; it goes on without them. */
public final class TimeoutTask implements Runnable {
    private final MainActivity activity;

    public TimeoutTask(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.startupFailed) {
            activity.abortStartup();
        }
    }
}
