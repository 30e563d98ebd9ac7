// Stand-in for a hook injected into the app's launcher activity by the tool it was packaged
// with; no served library holds it. It does nothing here.
package com.google.android.gms;

import android.app.Activity;

public final class activity {

    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
