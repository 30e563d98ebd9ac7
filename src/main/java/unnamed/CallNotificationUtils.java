/*
 * Classifies call notifications from the status bar. Title, text and big-text extras are trimmed
 * and lower-cased, then matched against fixed keyword lists to flag missed or spam calls. The spam
 * check looks at explicit extras before it reads any text. Other helpers pull the first caller
 * URI, build an ID that can be kept in the shared seen set, and reschedule announcement alarms
 * when they are due.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import my.zalritor.app.MyZalriTorApp;

/**
 * Helpers for inspecting call notifications.
 */
public final class CallNotificationUtils {

	/**
	 * The synchronized wrapper covers single calls such as add and contains; iterating over the
	 * set still requires holding the set's own lock.
	 */
	public static Set<Long> seenNotifications = Collections.synchronizedSet(
		Collections.newSetFromMap(new LruCacheMap(0))
	);

	/**
	 * Get the seen-notifications set, initializing lazily.
	 */
	public static Set<Long> getSeenNotifications() {
		Set<Long> set = seenNotifications;
		// This branch runs only if null was assigned to the public field; the new set is stored
		// back so later calls share it.
		if (set == null) {
			set = Collections.synchronizedSet(
				Collections.newSetFromMap(new LruCacheMap(1))
			);
			seenNotifications = set;
		}
		return set;
	}

	public static String normalizeText(Object value) {
		if (value == null) {
			return "";
		}
		// Example: "  Missed Call " becomes "missed call", which matches the lower-case keywords
		// used below.
		return String.valueOf(value).trim().toLowerCase();
	}

	public static boolean containsSpamKeyword(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		// This is a substring match, so "spammer" also counts; callers pass text that
		// normalizeText has already lower-cased.
		return text.contains("spam") || text.contains("scam")
			|| text.contains("fraud") || text.contains("telemarketer")
			|| text.contains("telemarketing");
	}

	public static boolean isMissedCallText(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}

		boolean englishMatch = text.contains("missed") || text.contains("nieodebrane");
		boolean intlMatch = text.contains("llamada perdida") || text.contains("appel manqué");
		boolean extraMatch = text.contains("chamada perdida") || text.contains("chiamata persa");

		return englishMatch || intlMatch || extraMatch;
	}

	/**
	 * Checks the title, text and big text for missed-call wording, or the auto-cancel flag.
	 */
	public static boolean isMissedCall(Bundle extras, Notification notification) {
		try {
			// The auto-cancel flag alone makes the result true, even with no missed-call wording;
			// any exception, such as one from null extras, yields false.
			boolean missedCategory = (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0;
			String title = normalizeText(extras.get(Notification.EXTRA_TITLE));
			String text = normalizeText(extras.get(Notification.EXTRA_TEXT));
			String bigText = normalizeText(extras.get(Notification.EXTRA_BIG_TEXT));

			boolean missedTextFound = isMissedCallText(title)
				|| isMissedCallText(text)
				|| isMissedCallText(bigText);

			return missedTextFound || missedCategory;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isSpamCall(StatusBarNotification sbn) {
		try {
			Notification notification = sbn.getNotification();
			if (notification == null) {
				return false;
			}
			Bundle extras = notification.extras != null ? notification.extras : Bundle.EMPTY;

			// A true spam flag or a verification status of 3 returns true before any text is read.
			boolean explicitSpamFlag = extras.getBoolean("android.callIsSpam", false)
				|| extras.getInt("android.callVerificationStatus", 0)
					== 3;

			if (explicitSpamFlag) {
				return true;
			}

			String title = normalizeText(extras.get(Notification.EXTRA_TITLE));
			String text = normalizeText(extras.get(Notification.EXTRA_TEXT));
			String bigText = normalizeText(extras.get(Notification.EXTRA_BIG_TEXT));

			return containsSpamKeyword(title)
				|| containsSpamKeyword(text)
				|| containsSpamKeyword(bigText);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Extract the phone number / contact URI from notification extras.
	 */
	public static String extractUri(StatusBarNotification sbn) {
		try {
			// The people list is tried first, then the string array; an empty array throws, and
			// the catch logs that and returns null.
			Object raw = sbn.getNotification().extras.get("android.people.list");
			if (raw == null) {
				String[] people = (String[]) sbn.getNotification().extras.get("android.people");
				if (people != null) {
					return people[0];
				}
				return null;
			}
			if (raw instanceof List && !((List) raw).isEmpty()) {
				Object person = ((List) raw).get(0);
				return (String) person.getClass().getMethod("getUri").invoke(person);
			}
			return null;
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("extract uri", e);
			return null;
		}
	}

	/**
	 * Generate a deterministic long ID for notification deduplication
	 * from the package, the timestamp and the text.
	 */
	public static Long notificationHash(StatusBarNotification sbn) {
		long timestamp;
		// A when value of zero falls back to the post time.
		if (sbn.getNotification() != null && sbn.getNotification().when != 0L) {
			timestamp = sbn.getNotification().when;
		} else {
			timestamp = sbn.getPostTime();
		}

		String textContent = "";
		try {
			if (sbn.getNotification() != null && sbn.getNotification().extras != null) {
				Object bodyObj = sbn.getNotification().extras.get("android.text");
				if (bodyObj != null) {
					textContent = String.valueOf(bodyObj);
				}
			}
		} catch (Exception e) {
		}

		String key = sbn.getPackageName() + "|" + timestamp + "|" + textContent;
		// The ID is the key's int hashCode widened to long; equal package, timestamp and text
		// always give equal IDs.
		return (long) key.hashCode();
	}

	/**
	 * Reschedules the clock and RSS announcement alarms when they are enabled and due.
	 */
	public static void checkAlarmReschedule(Context context) {
		try {
			AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context);
			boolean alarmIdNotRecent = !settings.isRecent();

			if (alarmIdNotRecent && settings.clockAnnounce) {
				MultiTypeHolder.getInstance().onReschedule();
				ZalriTorUtils.rescheduleAlarm(context, true);
			}

			// This stays recent until 120000 ms past the stored next RSS time; for example,
			// next=1,000,000 triggers a reschedule from now=1,120,000 onward.
			boolean rssNextRecent = System.currentTimeMillis() < settings.rssAnnounceNext + 120000L;
			if (!rssNextRecent && settings.rssAnnounce) {
				MultiTypeHolder.getInstance().onReschedule();
				AlarmController.rescheduleRssAlarm(context, true);
			}
		} catch (Exception ex) {
			// Any failure is logged and swallowed, so an exception in the clock step also skips
			// the RSS step.
			MultiTypeHolder.getInstance().logError("alrmresch", ex);
		}
	}
}
