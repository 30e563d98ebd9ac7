/*
 * Specialises the clock time picker for the RSS window. The base class drives the dialog, while
 * these three hooks choose which snapshot field is shown and written and which alarm is booked
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

/**
 * Picks the RSS time window: 1 the first (from) time, 0 the second (to) time. The chosen time is
 * saved, shown, and the RSS alarm booked anew.
 */
public final class RssTimePickListener extends ClockTimePickListener {

    public RssTimePickListener(Activity activity, FragmentManager fragments, TextView label, Activity owner,
            PrefsProvider prefs, int which) {
        super(activity, fragments, label, owner, prefs, which);
    }

    @Override
    TimeOfDay picked(ConfigSnapshot config) {
        // Any value of which other than 1 maps to the to time, both here and in store.
        return which == 1 ? config.rssFrom : config.rssTo;
    }

    @Override
    void store(ConfigSnapshot config, TimeOfDay time) {
        if (which == 1) {
            config.rssFrom = time;
        } else {
            config.rssTo = time;
        }
    }

    @Override
    void reschedule(Context context) {
        AlarmController.rescheduleRssAlarm(context, true);
    }
}
