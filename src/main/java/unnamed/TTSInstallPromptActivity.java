/*
 * Static helper only. show may be called from any thread, because the dialog task is posted to the
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;

/** Prompts the user to install the speech engine's voices (the voice tip). */
public final class TTSInstallPromptActivity {

    private TTSInstallPromptActivity() {
    }

    public static void show(Activity activity) {
        activity.runOnUiThread(new TtsTipDialogTask(activity));
    }
}
