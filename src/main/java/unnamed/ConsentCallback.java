/*
 * Handles the end of the consent form: a non-null error is only logged, and abortStartup is called
 * either way, so that step runs whether or not the form succeeded.
 */
package unnamed;

import my.zalritor.app.MainActivity;

/** Kind 5: the consent form is done with (or failed), so the start goes on. */
public final class ConsentCallback {
    private final MainActivity activity;

    public ConsentCallback(int kind, MainActivity activity) {
        this.activity = activity;
    }

    public void onConsentFormDismissed(String error) {
        if (error != null) {
            MultiTypeHolder.getInstance().logMessage("consent form " + error, false);
        }
        activity.abortStartup();
    }
}
