/*
 * Robolectric tests of the main screen's switches. Each test flips a public switch field, then
 * checks the result through freshly loaded AnnouncementSettings, started activities and scheduled
 * alarms. Notification access is granted or withheld through the secure settings entry that lists
 * enabled notification listeners.
 */
package my.zalritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AnnouncementSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void grantNotificationAccess() {
        // Writes the package/class name of the app's NotificationListener, the form that secure
        // setting uses, so the screen finds access granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/my.zalritor.app.system.NotificationListener");
    }

    /**
     * Loads a new AnnouncementSettings from storage, so the asserts check what was saved and not
     * the screen's in-memory copy.
     */
    private static AnnouncementSettings stored() {
        AnnouncementSettings settings = new AnnouncementSettings();
        settings.load(RuntimeEnvironment.getApplication());
        return settings;
    }

    @Test
    public void callSwitchWithNotificationAccessIsStored() {
        grantNotificationAccess();
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

        // Checking the switch saves at once; no pause or finish is needed before stored() reads
        // it.
        activity.callSwitch.setChecked(true);

        assertTrue(stored().zalriTorOn);
        activity.callSwitch.setChecked(false);
        assertFalse(stored().zalriTorOn);
    }

    @Test
    public void withoutNotificationAccessTheSwitchAsksForIt() {
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

        // Without the listener entry, the switch leaves the setting off and starts the system
        // notification-listener settings for a result with request code 10225.
        activity.smsSwitch.setChecked(true);

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, asked.intent.getAction());
        assertEquals(10225, asked.requestCode);
        assertFalse(stored().smsAnnounceOn);
    }

    @Test
    public void clockSwitchBooksTheAlarmAndOpensItsSettings() {
        // Lets the shadow AlarmManager allow exact alarms before the screen is built.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

        // Turning speechSwitch on stores clockAnnounce, books an alarm whose PendingIntent has
        // request code 5139, and opens SpeakTimeSettingsActivity.
        activity.speechSwitch.setChecked(true);

        assertTrue(stored().clockAnnounce);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(5139, shadowOf(alarm.operation).getRequestCode());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakTimeSettingsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
