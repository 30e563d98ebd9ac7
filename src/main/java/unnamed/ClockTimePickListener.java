/*
 * Opens a time picker preset to one end of the clock's window. When the user confirms, the new
 * time goes into the configuration, which is saved, shown on the label, and the clock alarm is
 * rebooked. The which field picks the end: 1 is the start and any other value is the end. picked
 * and store test it the same way, so reading and writing always touch the same field. The picker
 * uses 12- or 24-hour format to match the device setting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

/**
 * Picks the clock's time window: 1 the first (from) time, 0 the second (to) time. The chosen time
 * is saved, shown, and the clock alarm booked anew.
 */
public class ClockTimePickListener implements View.OnClickListener {
    private final Activity activity;
    private final FragmentManager fragments;
    private final TextView label;
    private final PrefsProvider prefs;
    final int which;

    public ClockTimePickListener(Activity activity, FragmentManager fragments, TextView label, Activity owner,
            PrefsProvider prefs, int which) {
        this.activity = activity;
        this.fragments = fragments;
        this.label = label;
        this.prefs = prefs;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // The picker starts from the stored time, and the configuration is read fresh on every
        // click.
        TimeOfDay current = picked(prefs.getConfig(activity));
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(DateFormat.is24HourFormat(activity) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(current.hour).setMinute(current.minute).build();
        // Only the confirm button saves; dismissing the picker leaves the settings untouched.
        picker.addOnPositiveButtonClickListener(v -> onPicked(picker.getHour(), picker.getMinute()));
        // The tag includes which, so the start and end pickers get different fragment tags.
        picker.show(fragments, "time_" + which);
    }

    public void onPicked(int hour, int minute) {
        try {
            // The configuration is loaded again rather than reusing the one read on click, so it
            // reflects what is saved when the user confirms.
            ConfigSnapshot config = prefs.getConfig(activity);
            // Seconds are always 0; for example, picking 7:30 stores TimeOfDay(7, 30, 0).
            TimeOfDay time = new TimeOfDay(hour, minute, 0);
            store(config, time);
            Context context = activity.getApplicationContext();
            prefs.saveConfig(config, context);
            label.setText(time.getLabel());
            // The alarm is rebooked only after the new time has been saved.
            reschedule(context);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("speak time pick", e);
        }
    }

    /** The time this button picks, as stored. */
    TimeOfDay picked(ConfigSnapshot config) {
        return which == 1 ? config.clockFrom : config.clockTo;
    }

    void store(ConfigSnapshot config, TimeOfDay time) {
        if (which == 1) {
            config.clockFrom = time;
        } else {
            config.clockTo = time;
        }
    }

    void reschedule(Context context) {
        ZalriTorUtils.rescheduleAlarm(context, true);
    }
}
