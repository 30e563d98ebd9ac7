/*
 * Thin helpers over View APIs for scroll indicators and root window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsCompatUtils {
    public static void setScrollIndicatorsCompat(View view, int i, int i2) {
        view.setScrollIndicators(i, i2);
    }

    public static InsetsSnapshot getRootWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // A view not attached to a window has no root insets, and then null is returned.
        if (rootWindowInsets == null) {
            return null;
        }
        InsetsSnapshot insets = InsetsSnapshot.wrap(null, rootWindowInsets);
        InsetsSnapshotImpl impl = insets.impl;
        impl.setRootWindowInsets(insets);
        impl.copyRootViewBounds(view.getRootView());
        return insets;
    }
}
