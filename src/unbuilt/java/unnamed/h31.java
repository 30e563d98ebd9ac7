/*
 * Tracks the default display's frame timing for DisplayVsyncListener, keeping the latest
 * Choreographer frame time and the display refresh interval in nanoseconds. register subscribes to
 * display changes and posts the first frame callback. Each frame then records its time and reposts
 * itself 500 ms later, so sampling runs about twice a second. unregister removes both hooks and
 * resets both values to -9223372036854775807.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class h31 extends DisplayVsyncListener implements Choreographer.FrameCallback {
    @Override
    public final void register() {
        this.displayManager.registerDisplayListener(this, PlatformUtil.createHandler());
        this.choreographer.postFrameCallback(this);
        Display display = this.displayManager.getDisplay(0);
        if (display != null) {
            // The interval is one second divided by the refresh rate, truncated: 60 Hz gives
            // 16,666,666 ns and 120 Hz gives 8,333,333 ns; with no display it gets the same value
            // that unregister writes.
            this.refreshIntervalNs = (long) (1.0E9d / display.getRefreshRate());
        } else {
            LogHelper.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            this.refreshIntervalNs = -9223372036854775807L;
        }
    }

    @Override
    public final void unregister() {
        this.displayManager.unregisterDisplayListener(this);
        this.choreographer.removeFrameCallback(this);
        this.lastFrameTimeNs = -9223372036854775807L;
        this.refreshIntervalNs = -9223372036854775807L;
    }

    public final void doFrame(long frameTimeNanos) {
        this.lastFrameTimeNs = frameTimeNanos;
        this.choreographer.postFrameCallbackDelayed(this, 500);
    }

    public final void onDisplayChanged(int displayId) {
        // Only changes to display 0 trigger a new interval, and a frame callback is posted again
        // alongside the new reading.
        if (displayId == 0) {
            this.choreographer.postFrameCallback(this);
            Display display = this.displayManager.getDisplay(0);
            if (display != null) {
                this.refreshIntervalNs = (long) (1.0E9d / display.getRefreshRate());
            } else {
                LogHelper.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                this.refreshIntervalNs = -9223372036854775807L;
            }
        }
    }

    public h31(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }
}
