/*
 * Below API 31 exact alarms need no permission, so true is returned without asking the manager;
 * from API 31 on the manager decides.
 */
package unnamed;

import android.app.AlarmManager;
import android.os.Build;

/** Whether the app may book exact alarms (API 31 and above asks the user). */
public final class ExactAlarmPermission {

    private ExactAlarmPermission() {
    }

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms();
    }
}
