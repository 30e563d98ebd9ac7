// Stand-in for the ads consent service's form (see StartupTask): with no form needed it tells the
// callback at once that the user went through.
package unnamed;

import android.app.Activity;

public final class ConsentGate {

    private ConsentGate() {
    }

    public static void request(Activity activity, ConsentCallback callback, ContactNameResolver params) {
        activity.runOnUiThread(() -> callback.onConsentFormDismissed(null));
    }
}
