/*
 * Lists installed apps that can be launched, for a filter picker, and keeps one clock-announcement
 * alarm scheduled inside a daily time window. rescheduleAlarm is the entry point for the alarm. It
 * cancels any pending broadcast for the receiver and then, only when announcements are enabled,
 * calls scheduleAlarm. scheduleAlarm picks the next time through computeNextAlarmMillis and stores
 * it in the announcement settings. computeNextAlarmMillis compares only minute-of-day values, so
 * the time it shifts must already be rounded to the minute.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.clock.ScheduleAlarmReceiver;

public abstract class ZalriTorUtils {
    /**
     * Skips this app, the SMS app, the call apps, anything without a launch intent and anything
     * whose icon resource id is below 1; a null call-app list excludes nothing. An app whose label
     * fails to load is dropped by the empty catch.
     */
    public static LinkedList getLaunchableApps(ConfigSnapshot configSnapshot, Context context) {
        LinkedList linkedList = new LinkedList();
        String excludedPackage = MyZalriTorApp.getSettingsManager().getSmsAppPackage(context);
        List<String> excludedPackages = MyZalriTorApp.getSettingsManager().getCallAppPackages(context);
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            String packageName = applicationInfo.packageName;
            if (packageName != null && !context.getPackageName().equals(packageName) && !applicationInfo.packageName.equals(excludedPackage)) {
                if (excludedPackages == null || !excludedPackages.contains(applicationInfo.packageName)) {
                    if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        try {
                            CharSequence loadLabel = applicationInfo.loadLabel(packageManager);
                            if (applicationInfo.icon >= 1) {
                                if (!applicationInfo.packageName.endsWith("android.gm")) {
                                    if (!applicationInfo.packageName.endsWith("android.talk")) {
                                        // Packages matching the suffixes or prefix below, or
                                        // listed in allowedKeys, fall through to the insert at
                                        // index 0, so that front group ends up in reverse of the
                                        // install-list order; every other app is appended and the
                                        // loop moves on.
                                        if (!configSnapshot.allowedKeys.contains(applicationInfo.packageName) && !applicationInfo.packageName.endsWith("skype.raider") && !applicationInfo.packageName.endsWith("tencent.mm") && !applicationInfo.packageName.startsWith("com.whatsapp")) {
                                            linkedList.add(new AppFilterItem(loadLabel.toString(), applicationInfo));
                                            continue;
                                        }
                                    }
                                }
                                // messaging and priority apps go to the front of the list
                                linkedList.add(0, new AppFilterItem(loadLabel.toString(), applicationInfo));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return linkedList;
    }

    /**
     * Returns millis unchanged when now is inside the window, with from inclusive and to
     * exclusive; otherwise moves millis to the next occurrence of from using only the
     * minute-of-day difference, so now equal to to counts as outside.
     */
    public static long computeNextAlarmMillis(long millis, TimeOfDay now, TimeOfDay from, TimeOfDay to) {
        long offsetMillis;
        if ((!now.isAfter(from) || !now.isBefore(to)) && !now.isSameAs(from)) {
            if (now.isBefore(from) || now.isSameAs(from)) {
                // Before from, the target is later today: from 08:00 (480) and now 06:30 (390)
                // give 90 * 60000 = 5,400,000 ms.
                offsetMillis = (from.getMinuteOfDay() - now.getMinuteOfDay()) * 60000;
            } else {
                // Here now is at or past to, so from comes tomorrow: from 08:00 and now 22:00 give
                // (480 - 1320) * 60000 + 86400000 = 36,000,000 ms, ten hours ahead.
                offsetMillis = (from.getMinuteOfDay() - now.getMinuteOfDay()) * 60000 + 86400000;
            }
            return millis + offsetMillis;
        }
        return millis;
    }

    /**
     * Returns false without setting anything when exact alarms are not permitted on API 31+;
     * clockAnnounceNext is written only after the alarm is set.
     */
    public static boolean scheduleAlarm(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean immediate, ConfigSnapshot configSnapshot) {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the seconds puts the candidate on a whole minute (milliseconds are left as they
        // are), so the shift computed from minute-of-day values lands on the intended minute.
        calendar.set(Calendar.SECOND, 0);
        // clockInterval counts minutes; immediate skips it, so the candidate stays at the current
        // minute.
        long timeInMillis = calendar.getTimeInMillis() + (!immediate ? configSnapshot.clockInterval * 60000 : 0L);
        calendar.setTime(new Date(timeInMillis));
        TimeOfDay now = new TimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
        TimeOfDay to = configSnapshot.clockTo;
        TimeOfDay from = configSnapshot.clockFrom;
        // When to is not after from, the window wraps past midnight and is split into [from,
        // 23:59) and [00:00, to); the earlier result wins. For from 22:00, to 06:00 and now 10:00,
        // the first part gives 22:00 today (12 h) and the second 00:00 tomorrow (14 h), so 22:00
        // is used.
        long computeNextAlarmMillis = to.isAfter(from) ? computeNextAlarmMillis(timeInMillis, now, from, to) : Math.min(computeNextAlarmMillis(timeInMillis, now, from, new TimeOfDay(23, 59, 0)), computeNextAlarmMillis(timeInMillis, now, new TimeOfDay(0, 0, 0), to));
        if (Build.VERSION.SDK_INT >= 31 && !ExactAlarmPermission.canScheduleExactAlarms(alarmManager)) {
            return false;
        }
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time and may wake the
        // device, even while idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, computeNextAlarmMillis, pendingIntent);
        PrefsProvider settingsManager = MyZalriTorApp.getSettingsManager();
        AnnouncementSettings settings = settingsManager.getAnnouncementSettings(context);
        settings.clockAnnounceNext = computeNextAlarmMillis;
        settingsManager.saveAnnouncementSettings(context, settings);
        return true;
    }

    /**
     * Cancels first in every case, so turning announcements off also removes a pending alarm;
     * returns false when they are disabled, when scheduleAlarm declines, or on any exception.
     */
    public static boolean rescheduleAlarm(Context context, boolean immediate) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ScheduleAlarmReceiver.class);
            int sdkInt = Build.VERSION.SDK_INT;
            // The receiver intent plus request code 5139 identify the alarm, so cancel matches
            // only a PendingIntent built from the same pair.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 5139, intent, sdkInt >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(broadcast);
            PrefsProvider settingsManager = MyZalriTorApp.getSettingsManager();
            if (settingsManager.getAnnouncementSettings(context).clockAnnounce) {
                return scheduleAlarm(context, alarmManager, broadcast, immediate, settingsManager.getConfig(context));
            }
            return false;
        } catch (Exception e) {
            // Any failure, such as a missing alarm service, is logged under "setsched" and
            // reported as false.
            Diagnostics.getInstance().logException("setsched", e);
            return false;
        }
    }

}
