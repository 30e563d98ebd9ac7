package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** How the user has used the app; subscriptionTime is when the subscription was bought. */
public final class EngagementTracker {
    public long subscriptionTime;
    /** The ads consent was just obtained; the next screen refreshes what depends on it. */
    public boolean pendingRefresh;

    public static EngagementTracker get(Context context) {
        EngagementTracker tracker = new EngagementTracker();
        tracker.subscriptionTime = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("zalritor.user.engagement.s_datetime.0", 0L);
        return tracker;
    }
}
