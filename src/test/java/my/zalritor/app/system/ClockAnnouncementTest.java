/*
 * Covers the spoken clock: firing ScheduleAlarmReceiver should speak the current time and book the
 * next alarm, nothing at all should happen with the clock off, and the settings screen should save
 * the interval and book an alarm. clock() writes the switch and a time window from 00:00 to 23:59
 * before each test, so the test's own running time nearly always falls inside it.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.EditText;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeakTimeSettingsActivity;
import my.zalritor.app.clock.ScheduleAlarmReceiver;
import np.NPFog;
import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;
import unnamed.TimeOfDay;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class ClockAnnouncementTest {

    private static ServiceHarness clock(boolean on) {
        // Exact alarms are allowed before the service starts, so booking through AlarmManager
        // isn't refused by the shadow.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.clockAnnounce = on;
        settings.save(harness.app);
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.clockFrom = new TimeOfDay(0, 0, 0);
        config.clockTo = new TimeOfDay(23, 59, 0);
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);
        return harness;
    }

    /**
     * Both tests read the shadow of this AlarmManager to see what got booked.
     */
    private static AlarmManager alarms(ServiceHarness harness) {
        return harness.app.getSystemService(AlarmManager.class);
    }

    @Test
    public void alarmSpeaksTheTimeAndBooksTheNext() {
        ServiceHarness harness = clock(true);

        new ScheduleAlarmReceiver().onReceive(harness.app, new Intent(harness.app, ScheduleAlarmReceiver.class));
        harness.settle(Duration.ofSeconds(3), () -> !harness.spoken().isEmpty());

        // The minute can change between speaking and this check, so the previous minute is also
        // accepted: spoken at 10:59:59.9 and checked at 11:00:00.1, "10:59" matches before.
        String now = String.valueOf(DateFormat.format("HH:mm", new Date()));
        String before = String.valueOf(DateFormat.format("HH:mm", new Date(System.currentTimeMillis() - 60000L)));
        String spoken = harness.spoken().get(0);
        assertTrue(spoken, spoken.equals(now) || spoken.equals(before));
        // The booked alarm must carry the clock's request code and lie in the future.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms(harness)).getNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(5139, shadowOf(next.operation).getRequestCode());
        assertTrue(next.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void switchedOffClockSpeaksNothingAndBooksNothing() {
        ServiceHarness harness = clock(false);

        new ScheduleAlarmReceiver().onReceive(harness.app, new Intent(harness.app, ScheduleAlarmReceiver.class));
        harness.settle(Duration.ofSeconds(2), () -> !harness.spoken().isEmpty());

        assertTrue(harness.spoken().isEmpty());
        // With the clock off, no alarm is booked at all, not merely a later one.
        assertNull(shadowOf(alarms(harness)).getNextScheduledAlarm());
    }

    @Test
    public void settingsScreenSavesTheIntervalAndReschedules() {
        ServiceHarness harness = clock(true);
        ActivityController<SpeakTimeSettingsActivity> screen = Robolectric.buildActivity(SpeakTimeSettingsActivity.class).setup();
        EditText interval = screen.get().findViewById(NPFog.d(2114105255));

        // "15" typed and the screen paused must save an interval of 15 and leave an alarm booked.
        interval.setText("15");
        screen.pause();

        assertEquals(15, MyZalriTorApp.getSettingsManager().getConfig(harness.app).clockInterval);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms(harness)).getNextScheduledAlarm();
        assertNotNull(next);
        // The trigger time may lie up to one minute before now and still pass.
        assertTrue(next.triggerAtTime >= System.currentTimeMillis() - 60000L);
    }
}
