/*
 * Reacts to the main screen's settings switches by saving one announcement flag for each switch
 * into the shared AnnouncementSettings. The actionType picks the flag: 0 zalriTorOn, 1
 * smsAnnounceOn, 2 smsRead, 3 notificationAnnounce, 4 clockAnnounce, and any other value
 * rssAnnounce. Every branch reads the whole settings object from the settings manager, changes one
 * field and saves it back, so flags owned by other switches pass through unchanged. Turning on a
 * notification-based flag without notification access opens the system listener settings with
 * request code 10225. Turning on a clock or RSS flag first checks exact-alarm permission and then
 * reschedules the matching alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.ReadRssSettingsActivity;
import my.zalritor.app.SpeakTimeSettingsActivity;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; negative values and values above 4 all fall to the
     * RSS branch.
     */
    public final int actionType;
    /**
     * Used as the context for settings reads and writes and for the notification-access check, and
     * as the launcher of follow-up screens and result requests.
     */
    public final MainScreenActivity activity;

    public SettingToggleListener(MainScreenActivity mainScreenActivity, int actionType) {
        this.actionType = actionType;
        this.activity = mainScreenActivity;
    }

    /**
     * Runs on each check change and never reverts the switch itself, so after a failed save or a
     * declined permission the switch can show a state that differs from the stored flag.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.actionType;
        MainScreenActivity mainScreenActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    if (isChecked) {
                        // Master switch: access is requested when absent, otherwise services are
                        // refreshed; either way the flag is then saved as true, so it stays on
                        // even if the user never grants access.
                        if (!mainScreenActivity.hasNotificationAccess()) {
                            mainScreenActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10225);
                        } else {
                            MyZalriTorApp.getUiHelper().refreshServices(mainScreenActivity);
                        }
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.zalriTorOn = true;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.zalriTorOn = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                    }
                } catch (Exception e) {
                    // The exception is logged and swallowed; the stored flag keeps whatever the
                    // last successful save wrote.
                    Diagnostics.getInstance().logException("call announce on", e);
                }
                return;
            case 1:
                try {
                    if (isChecked) {
                        // Unlike the master switch, SMS announce is saved as true only when access
                        // already exists; without access only the settings screen opens and the
                        // stored flag keeps its previous value.
                        if (!mainScreenActivity.hasNotificationAccess()) {
                            mainScreenActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10225);
                        } else {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                            settings.smsAnnounceOn = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                            // Here services are refreshed after the save, the reverse of the
                            // master switch's order.
                            MyZalriTorApp.getUiHelper().refreshServices(mainScreenActivity);
                        }
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.smsAnnounceOn = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("sms announce on", e);
                }
                return;
            case 2:
                try {
                    if (isChecked) {
                        // Same rule as SMS announce: smsRead becomes true only once access is
                        // present.
                        if (!mainScreenActivity.hasNotificationAccess()) {
                            mainScreenActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10225);
                        } else {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                            settings.smsRead = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                            MyZalriTorApp.getUiHelper().refreshServices(mainScreenActivity);
                        }
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.smsRead = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("sms read on", e);
                }
                return;
            case 3:
                try {
                    if (isChecked) {
                        // Notification announce is saved as true on both paths, so it is stored
                        // even while access is still missing; with access, the app filter screen
                        // opens after the save.
                        if (!mainScreenActivity.hasNotificationAccess()) {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                            settings.notificationAnnounce = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                            mainScreenActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10225);
                        } else {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                            settings.notificationAnnounce = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                            Intent intent = new Intent(mainScreenActivity, AppFilterActivity2.class);
                            MyZalriTorApp.getUiHelper().openScreen(mainScreenActivity, intent);
                        }
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.notificationAnnounce = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("notification read on", e);
                }
                return;
            case 4:
                try {
                    if (isChecked) {
                        AlarmManager alarmManager = (AlarmManager) mainScreenActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        // Before API 31 no exact-alarm permission is checked; from 31 on, enabling
                        // needs canScheduleExactAlarms to return true.
                        if (Build.VERSION.SDK_INT < 31 || ExactAlarmPermission.canScheduleExactAlarms(alarmManager)) {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity.getApplicationContext());
                            settings.clockAnnounce = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity.getApplicationContext(), settings);
                            // The flag is saved before rescheduling; a true result opens the
                            // speaking-time settings, and a false result runs SpeakTimeToggleTask
                            // with code 1 on the UI thread instead.
                            if (ZalriTorUtils.rescheduleAlarm(mainScreenActivity.getApplicationContext(), true)) {
                                Intent intent = new Intent(mainScreenActivity, SpeakTimeSettingsActivity.class);
                                MyZalriTorApp.getUiHelper().openScreen(mainScreenActivity, intent);
                            } else {
                                mainScreenActivity.runOnUiThread(new SpeakTimeToggleTask(this, 1));
                            }
                        } else {
                            // Without exact-alarm permission nothing is saved and
                            // SpeakTimeToggleTask runs with code 0.
                            mainScreenActivity.runOnUiThread(new SpeakTimeToggleTask(this, 0));
                        }
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.clockAnnounce = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                        // Disabling saves false first and then calls rescheduleAlarm, ignoring its
                        // result.
                        ZalriTorUtils.rescheduleAlarm(mainScreenActivity.getApplicationContext(), true);
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("notification read on", e);
                }
                return;
            // Every actionType outside 0 to 4 lands here and drives the RSS flag with the same
            // permission, save, reschedule and screen flow as the clock branch, using
            // AlarmController and RssToggleTask.
            default:
                try {
                    if (isChecked) {
                        AlarmManager alarmManager = (AlarmManager) mainScreenActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT < 31 || ExactAlarmPermission.canScheduleExactAlarms(alarmManager)) {
                            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity.getApplicationContext());
                            settings.rssAnnounce = true;
                            MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity.getApplicationContext(), settings);
                            if (AlarmController.rescheduleRssAlarm(mainScreenActivity.getApplicationContext(), true)) {
                                Intent intent = new Intent(mainScreenActivity, ReadRssSettingsActivity.class);
                                MyZalriTorApp.getUiHelper().openScreen(mainScreenActivity, intent);
                            } else {
                                mainScreenActivity.runOnUiThread(new RssToggleTask(this, 1));
                            }
                        } else {
                            // As in the clock branch, a missing exact-alarm permission leaves
                            // rssAnnounce unsaved.
                            mainScreenActivity.runOnUiThread(new RssToggleTask(this, 0));
                        }
                    } else {
                        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(mainScreenActivity);
                        settings.rssAnnounce = false;
                        MyZalriTorApp.getSettingsManager().saveAnnouncementSettings(mainScreenActivity, settings);
                        // The RSS alarm is rescheduled only after false is saved; its return value
                        // is not used.
                        AlarmController.rescheduleRssAlarm(mainScreenActivity.getApplicationContext(), true);
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("", e);
                }
                return;
        }
    }
}
