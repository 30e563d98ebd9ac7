package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;
import my.zalritor.app.system.NotificationListener;

public final class NotificationTask implements Runnable
{
    public final NotificationListener listener;
    public final StatusBarNotification statusBar;
    public final int mode;

    public NotificationTask(NotificationListener notificationListener, StatusBarNotification statusBarNotification, int i) {
        mode = i;
        listener = notificationListener;
        statusBar = statusBarNotification;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                NotificationListener notificationListener;
                notificationListener = listener;
                StatusBarNotification statusBarNotification = statusBar;
                if (notificationListener.notificationProcessor == null) {
                    notificationListener.notificationProcessor = new CallNotificationUtils();
                }
                Diagnostics diagnostics = Diagnostics.getInstance();

                if (statusBarNotification != null) {
                    try {
                        // 0x200 marks a group summary; it is skipped while another notification of its group is shown
                        if (Build.VERSION.SDK_INT >= 24 && (statusBarNotification.getNotification().flags & 0x200) != 0) {
                            StatusBarNotification[] sbn = notificationListener.getActiveNotifications();
                            if (sbn != null) {
                                for (StatusBarNotification notification : sbn) {
                                    if ((notification.getNotification().flags & 0x200) != 0) continue;
                                    Set set2 = CallNotificationUtils.seenNotifications;
                                    if (statusBarNotification.getGroupKey() == null ? false : statusBarNotification.getGroupKey().equals(notification.getGroupKey())) {
                                        return;
                                    }
                                }
                            }
                        }
                        String sourcePackageName = statusBarNotification.getPackageName() + "";
                        if (notificationListener.getPackageName().equals(sourcePackageName)) return;
                        if (Build.VERSION.SDK_INT >= 24 && statusBarNotification.isGroup()) {
                            StatusBarNotification[] activeNotifications = notificationListener.getActiveNotifications();
                            if (activeNotifications != null)
                            for (StatusBarNotification active : activeNotifications) {
                                if ((active.getNotification().flags & 0x200) != 0) continue;
                                Set set3 = CallNotificationUtils.seenNotifications;
                                if ((statusBarNotification.getGroupKey() == null ? false : statusBarNotification.getGroupKey().equals(active.getGroupKey())) && active.getPostTime() > statusBarNotification.getPostTime()) {
                                    return;
                                }
                            }
                        }
                        PrefsProvider prefsProvider = MyZalriTorApp.getSettingsManager();
                        AnnouncementSettings settings = prefsProvider.getAnnouncementSettings(notificationListener);
                        if (!(settings.smsAnnounceOn || settings.smsRead || settings.notificationAnnounce || settings.zalriTorOn)) return;
                        Bundle extras = statusBarNotification.getNotification().extras;
                        Object headerObj = extras.get("android.title");
                        Object contentsObj = extras.get("android.text");
                        Object subContentsObj = extras.get("android.subText");
                        Object subContentsBObj = extras.get("android.bigText");
                        String string2 = headerObj != null ? String.valueOf(headerObj) : "";
                        String string3 = contentsObj != null ? String.valueOf(contentsObj) : "";
                        String string4 = subContentsBObj != null ? String.valueOf(subContentsBObj) : "";
                        String string5 = subContentsObj != null ? String.valueOf(subContentsObj) : "";
                        string2 = "null".equals(string2) ? "" : string2;
                        string3 = "null".equals(string3) ? "" : string3;
                        string4 = "null".equals(string4) ? "" : string4;
                        string5 = "null".equals(string5) ? "" : string5;
                        CharSequence[] charSequenceArray = extras.getCharSequenceArray("android.textLines");
                        String string6 = "";
                        if (charSequenceArray != null && charSequenceArray.length > 0 && charSequenceArray[0] != null) {
                            string6 = String.valueOf(charSequenceArray[0]);
                        }
                        if (string3.equals(string4)) {
                            string4 = "";
                        }
                        if (string2.contains("misscall") || string2.contains("Missed call")) return;
                        Intent serviceIntent = new Intent(notificationListener, ZalriTorService.class);
                        String string7 = MyZalriTorApp.getSettingsManager().getSmsAppPackage(notificationListener);
                        if (!"com.android.mms".equals(sourcePackageName) && !sourcePackageName.equals(string7)) {
                            callCheck: {
                                if (settings.zalriTorOn) {
                                    PrefsProvider callPrefs = MyZalriTorApp.getSettingsManager();
                                    if (sourcePackageName.contains("incallui") || ((ArrayList) callPrefs.getCallAppPackages(notificationListener)).contains(sourcePackageName)) {
                                        try {
                                            Notification notification = statusBarNotification.getNotification();
                                            if (notification == null) {
                                                break callCheck;
                                            }
                                            Bundle bundle = notification.extras;
                                            if (CallNotificationUtils.isMissedCall(bundle == null ? Bundle.EMPTY : bundle, notification)) {
                                                break callCheck;
                                            }
                                        }
                                        catch (Exception e) {
                                            synchronized (Diagnostics.getInstance()) {
                                            }
                                        }
                                        String string8 = CallNotificationUtils.extractUri(statusBarNotification);
                                        if (string8 != null) {
                                            serviceIntent.setAction("my.zalritor.service.call.announce");
                                            serviceIntent.putExtra("my.zalritor.service.call.number", string8);
                                            HashMap hashMap = new HashMap();
                                            hashMap.put("my.zalritor.service.call.number", string8);
                                            if (CallNotificationUtils.isSpamCall(statusBarNotification)) {
                                                hashMap.put("my.zalritor.service.call.message", string3);
                                            }
                                            ZalriTorService.startServiceWithExtras(notificationListener, "my.zalritor.service.call.announce", hashMap);
                                            CallNotificationUtils.getSeenNotifications().add(CallNotificationUtils.notificationHash(statusBarNotification));
                                        }
                                        return;
                                    }
                                }
                            }

                            PrefsProvider prefsProvider2 = MyZalriTorApp.getSettingsManager();
                            if (prefsProvider2.getConfig(notificationListener).allowedKeys.contains(sourcePackageName) && settings.notificationAnnounce) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("my.zalritor.service.package.name", sourcePackageName);
                                hashMap.put("my.zalritor.service.package.header", string2 + " " + string3);
                                hashMap.put("my.zalritor.service.package.message", string4 + " " + string5 + " " + string6);
                                if (!CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
                                    ZalriTorService.startServiceWithExtras(notificationListener, "my.zalritor.service.package.announce", hashMap);
                                    CallNotificationUtils.getSeenNotifications().add(CallNotificationUtils.notificationHash(statusBarNotification));
                                }
                                CallNotificationUtils.checkAlarmReschedule(notificationListener);
                                return;
                            }
                            CallNotificationUtils.checkAlarmReschedule(notificationListener);
                            return;
                        }
                        String string9 = Build.MANUFACTURER;
                        if (string9 != null && string9.toLowerCase().contains("")) {
                            Object peopleObj = extras.get("android.people.list");
                            Object userObj = extras.get("android.messagingUser");
                            if (peopleObj == null && userObj == null && "com.android.mms".equals(sourcePackageName)) {
                                return;
                            }
                        }
                        if (settings.smsAnnounceOn) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("my.zalritor.service.sms.number", string2);
                            hashMap.put("my.zalritor.service.sms.contents", string4 + " " + string3 + " " + string5 + " " + string6);
                            if (!string2.isEmpty() && !CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
                                ZalriTorService.startServiceWithExtras(notificationListener, "my.zalritor.service.sms.announce", hashMap);
                                CallNotificationUtils.getSeenNotifications().add(CallNotificationUtils.notificationHash(statusBarNotification));
                            }
                        }
                        CallNotificationUtils.checkAlarmReschedule(notificationListener);
                    }
                    catch (Exception e) {
                        try {
                            diagnostics.logException("handle notification", e);
                        }
                        catch (Exception e2) {}
                    }
                }
                return;
            }
            default: {
                NotificationListener notificationListener = this.listener;
                StatusBarNotification statusBarNotification = this.statusBar;
                if (notificationListener.notificationProcessor == null) {
                    notificationListener.notificationProcessor = new CallNotificationUtils();
                }
                try {
                    if (statusBarNotification != null) {
                        if (CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
                            Set set4 = CallNotificationUtils.getSeenNotifications();
                            set4.remove(CallNotificationUtils.notificationHash(statusBarNotification));
                        }
                    }
                }
                catch (Exception e2) {
                    Diagnostics diag = Diagnostics.getInstance();
                    diag.logException("notrem", e2);
                }
                return;
            }
        }
    }
}
