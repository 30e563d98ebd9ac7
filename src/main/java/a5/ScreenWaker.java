/*
 * Turns the screen on for a short, fixed time when an announcement starts and the phone is not in
 * interactive use.
 */
package a5;

import android.content.Context;
import android.os.PowerManager;

/** Lights the screen briefly for an incoming call or SMS, so the announcement can be followed. */
public final class ScreenWaker {
    private static final long WAKE_MILLIS = 10_000L;

    @SuppressWarnings("deprecation")
    public void wake(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Nothing is done when the screen is already interactive or no power service exists; the
        // timed acquire releases the lock itself after WAKE_MILLIS, so no release call is needed.
        if (power != null && !power.isInteractive()) {
            PowerManager.WakeLock lock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "zalritor:announce");
            lock.acquire(WAKE_MILLIS);
        }
    }
}
