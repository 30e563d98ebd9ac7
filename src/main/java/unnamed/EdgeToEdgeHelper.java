/*
 * Enables edge-to-edge drawing, then pads the decor view by the system bar insets each time insets
 * are applied.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Draws the screen behind the system bars and pads the window's root by their insets, so the
 * action bar and the content stay clear of them.
 */
public final class EdgeToEdgeHelper {

    private EdgeToEdgeHelper() {
    }

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
        View root = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding is replaced, not added to, on every pass, so rotations or changes to the
            // bars don't pile up.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returning CONSUMED stops the insets from reaching child views, so this padding is
            // the only inset handling.
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
