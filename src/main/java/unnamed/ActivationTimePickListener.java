/*
 * Shows a time picker preset to the stored start or end time. When the user confirms, it writes
 * the new time into the activation settings and onto the label. Settings are read and saved
 * through the shared activation store, whose save empties its cache, so the next load sees the new
 * value.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import my.zalritor.app.ActivationSettingsActivity;
import my.zalritor.app.MyZalriTorApp;

/** Picks the activation window's start (0) or end (1); the time is saved and shown. */
public final class ActivationTimePickListener implements View.OnClickListener {
    private final ActivationSettingsActivity activity;
    private final FragmentManager fragments;
    private final TextView label;
    private final int which;

    public ActivationTimePickListener(ActivationSettingsActivity activity, FragmentManager fragments, TextView label,
            ActivationSettingsActivity owner, int which) {
        this.activity = activity;
        this.fragments = fragments;
        this.label = label;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        ActivationSettings settings = MyZalriTorApp.getActivationStore().loadSettings(activity);
        // which selects the field: 0 is the start, and any other value the end.
        TimeOfDay current = which == 0 ? settings.timeFrom : settings.timeTo;
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(DateFormat.is24HourFormat(activity) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(current.hour).setMinute(current.minute).build();
        // Only the positive button saves; cancelling leaves the settings unchanged.
        picker.addOnPositiveButtonClickListener(v -> onPicked(picker.getHour(), picker.getMinute()));
        // The tag includes which, so the start and end pickers get different fragment tags.
        picker.show(fragments, "activation_time_" + which);
    }

    public void onPicked(int hour, int minute) {
        CallbackHolder store = MyZalriTorApp.getActivationStore();
        // The settings are loaded again when the time is confirmed, so a change saved while the
        // picker was open is kept; only the chosen field is replaced.
        ActivationSettings settings = store.loadSettings(activity);
        // Seconds are always 0, as the stored value counts minutes of the day.
        TimeOfDay time = new TimeOfDay(hour, minute, 0);
        if (which == 0) {
            settings.timeFrom = time;
        } else {
            settings.timeTo = time;
        }
        store.saveSettings(settings, activity);
        label.setText(time.getLabel());
    }
}
