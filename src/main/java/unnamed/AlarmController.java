/*
 * Books the single RSS reading alarm. Any pending alarm is cancelled first, then a new exact alarm
 * is set inside the configured reading window, and its time is saved to the announcement settings.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.rss.RssScheduleAlarmReceiver;

/**
 * The RSS alarm: every rssInterval minutes within rssFrom to rssTo, while RSS
 * reading is on (as ZalriTorUtils books the clock's).
 */
public final class AlarmController {

    private AlarmController() {
    }

    /** Books the next RSS reading (now with immediate, else an interval on); false if none. */
    public static boolean rescheduleRssAlarm(Context context, boolean immediate) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // The fixed request code with the same receiver intent gives the same PendingIntent
            // each time, so the cancel below removes the earlier booking.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 5140,
                    new Intent(context, RssScheduleAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            alarmManager.cancel(broadcast);
            PrefsProvider settingsManager = MyZalriTorApp.getSettingsManager();
            AnnouncementSettings settings = settingsManager.getAnnouncementSettings(context);
            // With RSS reading off, or exact alarms not allowed, the old alarm stays cancelled and
            // no new one is set.
            if (!settings.rssAnnounce || !ExactAlarmPermission.canScheduleExactAlarms(alarmManager)) {
                return false;
            }
            ConfigSnapshot config = settingsManager.getConfig(context);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            // Seconds are zeroed and, unless immediate is set, the interval in minutes is added.
            // For example, 10:07:42 with a 15-minute interval gives 10:22, with the milliseconds
            // left as they were.
            long base = calendar.getTimeInMillis() + (immediate ? 0L : config.rssInterval * 60000L);
            calendar.setTimeInMillis(base);
            TimeOfDay at = new TimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
            TimeOfDay from = config.rssFrom;
            TimeOfDay to = config.rssTo;
            // When the window wraps past midnight (to is not after from, for example 22:00 to
            // 06:00), it is split into from to 23:59 and 00:00 to to, and the earlier of the two
            // candidates is used.
            long next = to.isAfter(from) ? ZalriTorUtils.computeNextAlarmMillis(base, at, from, to)
                    : Math.min(ZalriTorUtils.computeNextAlarmMillis(base, at, from, new TimeOfDay(23, 59, 0)),
                            ZalriTorUtils.computeNextAlarmMillis(base, at, new TimeOfDay(0, 0, 0), to));
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, broadcast);
            // The booked time is saved in the announcement settings along with the other options.
            settings.rssAnnounceNext = next;
            settingsManager.saveAnnouncementSettings(context, settings);
            return true;
        } catch (Exception e) {
            Diagnostics.getInstance().logException("rsssched", e);
            return false;
        }
    }
}
