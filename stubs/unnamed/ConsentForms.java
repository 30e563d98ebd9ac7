// Stand-in for the ads consent service's privacy-options form (see StartupTask): with no consent
// service, there is no form to show, and the caller is told at once that it was closed.
package unnamed;

import android.app.Activity;

public final class ConsentForms {

    private ConsentForms() {
    }

    public static void showOptions(Activity activity, ConsentTask onDismissed) {
        activity.runOnUiThread(onDismissed::execute);
    }
}
