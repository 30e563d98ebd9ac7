/*
 * Extends NestedScrollParent with an onScroll callback taking consumed and unconsumed deltas, a
 * type and an array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollListener extends NestedScrollParent {
    void onScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
