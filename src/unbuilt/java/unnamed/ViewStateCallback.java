/*
 * Forwards view state changes to an ad view bridge in a way chosen by kind: kind 0 sends a
 * visibility event, and every other kind passes the left and top of the view's bounds to the
 * bridge's position tracker.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public final class ViewStateCallback implements ViewStateListener {

    public final AdViewBridge bridge;
    public final int kind;

    public ViewStateCallback(AdViewBridge bridge, int i) {
        this.kind = i;
        this.bridge = bridge;
    }

    @Override
    public final void onViewStateChanged(ViewState state) {
        switch (kind) {
            case 0:
                HashMap hashMap = new HashMap();
                // isVisible is sent as the string 1 or 0.
                hashMap.put("isVisible", true != state.isVisible ? "0" : "1");
                bridge.sendEvent("onAdVisibilityChanged", hashMap);
                return;
            case 1:
                Rect rect = state.bounds;
                bridge.getPositionTracker().updatePosition(rect.left, rect.top);
                return;
            default:
                Rect rect2 = state.bounds;
                bridge.getPositionTracker().updatePosition(rect2.left, rect2.top);
                return;
        }
    }
}
