/*
 * Reverts the main screen's speech switch when the clock could not be turned on. The static
 * turnOff holds the reverting logic and is shared with the RSS task.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.MainScreenActivity;

/**
 * The clock could not be switched on, so its switch goes back off: 0, the app may not book exact
 * alarms (the system page that allows it opens); 1, the alarm could not be booked.
 */
public final class SpeakTimeToggleTask implements Runnable {
    private final SettingToggleListener listener;
    private final int kind;

    public SpeakTimeToggleTask(SettingToggleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        turnOff(listener.activity, listener.activity.speechSwitch, kind);
    }

    /** Puts the switch back off and opens the exact-alarm page (kind 0) or tells that booking failed. */
    static void turnOff(MainScreenActivity activity, CompoundButton toggle, int kind) {
        toggle.setChecked(false);
        if (kind == 0) {
            // The package: URI opens the exact alarm permission page for this app only.
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            // Any kind other than 0 shows the failure text through TaskRunnable3 kind 12, run on
            // the calling thread.
            new TaskRunnable3(activity, 12, activity.getString(R.string.alarm_failed)).run();
        }
    }
}
