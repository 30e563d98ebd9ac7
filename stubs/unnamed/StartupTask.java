// Stand-in for the ads consent service (consent information); the service can't be had here. It
// answers at once that no consent form is needed (status 1) and holds no form.
package unnamed;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public final class StartupTask {
    public final FormHolder holder = new FormHolder();

    public int getStatus() {
        return 1;
    }

    /**
     * Always calls onUpdated, never onFailure; the consent service's fetch can fail.
     */
    public void start(Activity activity, TtsEngineChecker params, CallbackHolder onUpdated, OwnerCallback onFailure) {
        activity.runOnUiThread(onUpdated::refreshMainState);
    }

    /** Where a loaded consent form would be kept. */
    public static final class FormHolder {
        public final AtomicReference<Object> reference = new AtomicReference<>();
    }
}
