/*
 * Handles one notification event for the listener service. Mode 0 handles a posted notification,
 * and any other mode handles a removed one. A posted notification is filtered first: the app's own
 * notifications, superseded group members, group summaries whose children are still shown, missed
 * calls, and the case where every announce setting is off. It is then read from its extras and
 * routed to a call, app or SMS announcement through ZalriTorService.startServiceWithExtras. Each
 * announcement adds the notification's hash to the shared seen set from CallNotificationUtils,
 * which the app and SMS paths check so the same notification is not announced twice. The removal
 * mode takes that hash back out.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;
import my.zalritor.app.system.NotificationListener;

public final class NotificationTask implements Runnable
{
    public final NotificationListener listener;
    public final StatusBarNotification statusBar;
    /**
     * 0 handles a posted notification; any other value handles a removed one.
     */
    public final int mode;

    public NotificationTask(NotificationListener notificationListener, StatusBarNotification statusBarNotification, int mode) {
        this.mode = mode;
        listener = notificationListener;
        statusBar = statusBarNotification;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                NotificationListener notificationListener = listener;
                StatusBarNotification statusBarNotification = statusBar;
                // Either mode creates the listener's processor on first use.
                if (notificationListener.notificationProcessor == null) {
                    notificationListener.notificationProcessor = new CallNotificationUtils();
                }
                Diagnostics diagnostics = Diagnostics.getInstance();

                if (statusBarNotification != null) {
                    try {
                        // 0x200 marks a group summary; it is skipped while another notification of its group is shown
                        if (Build.VERSION.SDK_INT >= 24 && (statusBarNotification.getNotification().flags & 0x200) != 0) {
                            // A summary is dropped when any non-summary active notification shares
                            // its group key. A null group key never matches, so such a summary
                            // goes on.
                            StatusBarNotification[] sbn = notificationListener.getActiveNotifications();
                            if (sbn != null) {
                                for (StatusBarNotification notification : sbn) {
                                    if ((notification.getNotification().flags & 0x200) != 0) continue;
                                    if (statusBarNotification.getGroupKey() == null ? false : statusBarNotification.getGroupKey().equals(notification.getGroupKey())) {
                                        return;
                                    }
                                }
                            }
                        }
                        // Concatenation turns a null package name into the string null, so the
                        // comparisons below don't fail.
                        String sourcePackageName = statusBarNotification.getPackageName() + "";
                        // Notifications posted by this app itself are ignored.
                        if (notificationListener.getPackageName().equals(sourcePackageName)) return;
                        // A grouped notification is dropped while a newer non-summary in its group
                        // is still active. With post time 1000 for this one and 2000 for an active
                        // sibling, nothing is announced.
                        if (Build.VERSION.SDK_INT >= 24 && statusBarNotification.isGroup()) {
                            StatusBarNotification[] activeNotifications = notificationListener.getActiveNotifications();
                            if (activeNotifications != null)
                            for (StatusBarNotification active : activeNotifications) {
                                if ((active.getNotification().flags & 0x200) != 0) continue;
                                if ((statusBarNotification.getGroupKey() == null ? false : statusBarNotification.getGroupKey().equals(active.getGroupKey())) && active.getPostTime() > statusBarNotification.getPostTime()) {
                                    return;
                                }
                            }
                        }
                        PrefsProvider prefsProvider = MyZalriTorApp.getSettingsManager();
                        AnnouncementSettings settings = prefsProvider.getAnnouncementSettings(notificationListener);
                        // Stops here when none of the four announce settings is on.
                        if (!(settings.smsAnnounceOn || settings.smsRead || settings.notificationAnnounce || settings.zalriTorOn)) return;
                        Bundle extras = statusBarNotification.getNotification().extras;
                        Object headerObj = extras.get("android.title");
                        Object contentsObj = extras.get("android.text");
                        Object subContentsObj = extras.get("android.subText");
                        Object subContentsBObj = extras.get("android.bigText");
                        // String.valueOf keeps only the text of a CharSequence. A value that
                        // prints as null is treated as missing just below.
                        String header = headerObj != null ? String.valueOf(headerObj) : "";
                        String contents = contentsObj != null ? String.valueOf(contentsObj) : "";
                        String bigContents = subContentsBObj != null ? String.valueOf(subContentsBObj) : "";
                        String subContents = subContentsObj != null ? String.valueOf(subContentsObj) : "";
                        header = "null".equals(header) ? "" : header;
                        contents = "null".equals(contents) ? "" : contents;
                        bigContents = "null".equals(bigContents) ? "" : bigContents;
                        subContents = "null".equals(subContents) ? "" : subContents;
                        // The first entry of android.textLines is used as an extra line of message
                        // text.
                        CharSequence[] charSequenceArray = extras.getCharSequenceArray("android.textLines");
                        String firstLine = "";
                        if (charSequenceArray != null && charSequenceArray.length > 0 && charSequenceArray[0] != null) {
                            firstLine = String.valueOf(charSequenceArray[0]);
                        }
                        // bigText identical to the text is cleared so the same words are not
                        // included twice.
                        if (contents.equals(bigContents)) {
                            bigContents = "";
                        }
                        // Titles mentioning missed calls are never announced.
                        if (header.contains("misscall") || header.contains("Missed call")) return;
                        Intent serviceIntent = new Intent(notificationListener, ZalriTorService.class);
                        String smsAppPackage = prefsProvider.getSmsAppPackage(notificationListener);
                        // Sources other than com.android.mms and the configured SMS app take the
                        // call or app path. That path always returns before the SMS handling
                        // below.
                        if (!"com.android.mms".equals(sourcePackageName) && !sourcePackageName.equals(smsAppPackage)) {
                            // Breaking out of callCheck skips the call announcement when the
                            // notification is missing or is a missed call, and lets it be tried as
                            // an app announcement instead.
                            callCheck: {
                                if (settings.zalriTorOn) {
                                    if (sourcePackageName.contains("incallui") || prefsProvider.getCallAppPackages(notificationListener).contains(sourcePackageName)) {
                                        // An exception while checking for a missed call is
                                        // ignored, and the notification is then treated as a live
                                        // call.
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
                                        }
                                        // Without an extracted call uri nothing is announced, yet
                                        // the method still returns. So a call-app notification
                                        // reaches the app path only when it was a missed call or
                                        // call announcing is off.
                                        String callUri = CallNotificationUtils.extractUri(statusBarNotification);
                                        if (callUri != null) {
                                            serviceIntent.setAction("my.zalritor.service.call.announce");
                                            serviceIntent.putExtra("my.zalritor.service.call.number", callUri);
                                            HashMap hashMap = new HashMap();
                                            hashMap.put("my.zalritor.service.call.number", callUri);
                                            // Spam calls also pass the notification text as the
                                            // message.
                                            if (CallNotificationUtils.isSpamCall(statusBarNotification)) {
                                                hashMap.put("my.zalritor.service.call.message", contents);
                                            }
                                            ZalriTorService.startServiceWithExtras(notificationListener, "my.zalritor.service.call.announce", hashMap);
                                            // The hash is recorded so the app and SMS paths, which
                                            // check the seen set, skip this notification later.
                                            CallNotificationUtils.getSeenNotifications().add(CallNotificationUtils.notificationHash(statusBarNotification));
                                        }
                                        return;
                                    }
                                }
                            }

                            // Packages in the config's allowed keys get an app announcement when
                            // notificationAnnounce is on. Title and text form the header; bigText,
                            // subText and the first line form the message. Title Ana with text Hi
                            // gives header Ana Hi.
                            if (prefsProvider.getConfig(notificationListener).allowedKeys.contains(sourcePackageName) && settings.notificationAnnounce) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("my.zalritor.service.package.name", sourcePackageName);
                                hashMap.put("my.zalritor.service.package.header", header + " " + contents);
                                hashMap.put("my.zalritor.service.package.message", bigContents + " " + subContents + " " + firstLine);
                                if (!CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
                                    ZalriTorService.startServiceWithExtras(notificationListener, "my.zalritor.service.package.announce", hashMap);
                                    CallNotificationUtils.getSeenNotifications().add(CallNotificationUtils.notificationHash(statusBarNotification));
                                }
                                // Alarm rescheduling is checked on both exits of the app path.
                                CallNotificationUtils.checkAlarmReschedule(notificationListener);
                                return;
                            }
                            CallNotificationUtils.checkAlarmReschedule(notificationListener);
                            return;
                        }
                        String manufacturer = Build.MANUFACTURER;
                        if (manufacturer != null && manufacturer.toLowerCase().contains("")) {
                            Object peopleObj = extras.get("android.people.list");
                            Object userObj = extras.get("android.messagingUser");
                            if (peopleObj == null && userObj == null && "com.android.mms".equals(sourcePackageName)) {
                                return;
                            }
                        }
                        // The title doubles as the sender number, and an empty title means nothing
                        // is announced.
                        if (settings.smsAnnounceOn) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("my.zalritor.service.sms.number", header);
                            hashMap.put("my.zalritor.service.sms.contents", bigContents + " " + contents + " " + subContents + " " + firstLine);
                            if (!header.isEmpty() && !CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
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
                        // Removing the hash lets the same notification be announced again if it is
                        // posted anew.
                        if (CallNotificationUtils.getSeenNotifications().contains(CallNotificationUtils.notificationHash(statusBarNotification))) {
                            CallNotificationUtils.getSeenNotifications().remove(CallNotificationUtils.notificationHash(statusBarNotification));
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
