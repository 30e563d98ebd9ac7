package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.MainScreenActivity;

/**
 * RSS reading could not be switched on, so its switch goes back off: 0, the app may not book exact
 * alarms (the system page that allows it opens); 1, the alarm could not be booked.
 */
public final class RssToggleTask implements Runnable {
    private final SettingToggleListener listener;
    private final int kind;

    public RssToggleTask(SettingToggleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainScreenActivity activity = listener.activity;
        activity.volumeSwitch.setChecked(false);
        if (kind == 0) {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            new TaskRunnable3(activity, 12, activity.getString(R.string.alarm_failed)).run();
        }
    }
}
