/*
 * Base for display listeners that track frame and vsync timing through a `Choreographer` and a
 * `DisplayManager`. Subclasses supply `start`, `stop` and the display-change callback.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayVsyncListener implements DisplayManager.DisplayListener {
    /**
     * Volatile because frame callbacks and readers can run on different threads.
     */
    public volatile long lastFrameNanos;
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public volatile long vsyncNanos;

    public DisplayVsyncListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both timestamps start at Long.MIN_VALUE + 1, so any real nanosecond reading compares
        // greater.
        this.vsyncNanos = -9223372036854775807L;
        this.lastFrameNanos = -9223372036854775807L;
    }

    /**
     * Additions and removals are final no-ops, so subclasses can react only to display changes.
     */
    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int i) {
    }

    public abstract void start();

    public abstract void stop();
}
