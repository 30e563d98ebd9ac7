/*
 * Keeps nine announcement settings in public fields: on/off flags, an execution count and two
 * next-time timestamps, and mirrors them to the app's default SharedPreferences. load fills every
 * field from stored keys, falling back to false, 0 or 0L when a key is missing. save writes the
 * same nine keys back. Callers should call load before reading the fields and save after changing
 * them. Nothing here synchronizes access to the fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AnnouncementSettings {
    public boolean zalriTorOn;
    public int zalriTorExecutions;
    public boolean clockAnnounce;
    public long clockAnnounceNext;
    public boolean notificationAnnounce;
    public boolean rssAnnounce;
    public long rssAnnounceNext;
    public boolean smsAnnounceOn;
    public boolean smsRead;

    /**
     * True while clockAnnounceNext plus two minutes (120000 ms) is still ahead of the clock. For
     * example, with clockAnnounceNext 1,000,000 and now 1,100,000, the test is 1,120,000 >
     * 1,100,000, so it is true. With the default 0, it is false for any present-day clock.
     */
    public final boolean isRecent() {
        return this.clockAnnounceNext + 120000L > System.currentTimeMillis();
    }

    public final void load(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.zalriTorExecutions = defaultSharedPreferences.getInt("call_announce_executions", 0);
        this.zalriTorOn = defaultSharedPreferences.getBoolean("call_announce_on", false);
        this.smsAnnounceOn = defaultSharedPreferences.getBoolean("sms_announce_on", false);
        this.smsRead = defaultSharedPreferences.getBoolean("sms_read", false);
        this.notificationAnnounce = defaultSharedPreferences.getBoolean("notification_announce", false);
        this.clockAnnounce = defaultSharedPreferences.getBoolean("clock_announce", false);
        this.rssAnnounce = defaultSharedPreferences.getBoolean("rss_announce", false);
        this.clockAnnounceNext = defaultSharedPreferences.getLong("clock_announce_next", 0L);
        this.rssAnnounceNext = defaultSharedPreferences.getLong("rss_announce_next", 0L);
    }

    public final void save(Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("call_announce_on", this.zalriTorOn);
        edit.putBoolean("sms_announce_on", this.smsAnnounceOn);
        edit.putBoolean("sms_read", this.smsRead);
        edit.putBoolean("notification_announce", this.notificationAnnounce);
        edit.putBoolean("clock_announce", this.clockAnnounce);
        edit.putBoolean("rss_announce", this.rssAnnounce);
        edit.putInt("call_announce_executions", this.zalriTorExecutions);
        edit.putLong("clock_announce_next", this.clockAnnounceNext);
        edit.putLong("rss_announce_next", this.rssAnnounceNext);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following load sees the new values.
        edit.apply();
    }
}
