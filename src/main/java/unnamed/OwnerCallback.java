package unnamed;

import my.zalritor.app.MainActivity;

/** The consent information could not be had: the start goes on without it. */
public final class OwnerCallback {
    private final MainActivity activity;

    public OwnerCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onFailure(String message) {
        MultiTypeHolder.getInstance().logMessage("consent info " + message, false);
        activity.abortStartup();
    }
}
