/*
 * Reads a few usage counters and times from the default shared preferences into a fresh object on
 * each get; nothing here writes those fields back. refresh separately stores the current time
 * under a consent key. Fields with no key, such as launchCount and pendingRefresh, keep their
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** How the user has used the app; subscriptionTime is when the subscription was bought. */
public final class EngagementTracker {
    public long subscriptionTime;
    /** How often the app was started, and when the offers were last shown. */
    public long launchCount;
    /** How often the user asked support for help. */
    public long errorCount;
    public long offersTime;
    /** The ads consent was just obtained; the next screen refreshes what depends on it. */
    public boolean pendingRefresh;

    public static EngagementTracker get(Context context) {
        EngagementTracker tracker = new EngagementTracker();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys read as 0, so a user who never subscribed has subscriptionTime 0.
        tracker.subscriptionTime = prefs.getLong("zalritor.user.engagement.s_datetime.0", 0L);
        tracker.errorCount = prefs.getLong("zalritor.user.engagement.errors.1", 0L);
        tracker.offersTime = prefs.getLong("vreader.user.engagement.offers_datetime.0", 0L);
        return tracker;
    }

    /** The ads consent was gone through again: when is noted. */
    public static void refresh(Context context) {
        // apply saves in the background, so the call returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("zalritor.user.engagement.consent_datetime.0", System.currentTimeMillis()).apply();
    }
}
