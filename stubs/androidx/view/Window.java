// Stand-in for a hook injected into the app's launcher activity by the tool it was packaged
// with; no served library holds it. It hands back the activity's window.
package androidx.view;

import android.app.Activity;

public final class Window {

    private Window() {
    }

    public static android.view.Window getWindow(Activity activity) {
        return activity.getWindow();
    }
}
