/*
 * Holds the announcement settings as plain public fields with built-in defaults, so a fresh
 * instance stands for an app with nothing saved. Callers read and change the fields directly and
 * hand the object back to be saved; nothing here copies or checks the values. findAnnounceConfig
 * looks up an app's entry in configs by key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The announcement options kept in the preferences (PrefsProvider loads and saves them): what
 * goes before and after a caller or SMS sender, how often and how far apart it is spoken, the
 * per-app notification settings and the apps chosen for announcement.
 */
public final class ConfigSnapshot {
    public String callPrefix = "";
    public String callSuffix = "";
    /**
     * Defaults: calls are repeated twice and SMS once; pause and gap start at 1 or 2.
     */
    public int callRepeat = 2;
    public int callPause = 1;
    public int callGap = 2;
    public String smsPrefix = "";
    public String smsSuffix = "";
    public int smsRepeat = 1;
    public int smsPause = 1;
    public int smsGap = 1;
    /** Clock: minutes between announcements, within clockFrom to clockTo. */
    public int clockInterval = 60;
    /**
     * The clock and RSS windows both default to 08:00 through 22:00.
     */
    public TimeOfDay clockFrom = new TimeOfDay(8, 0, 0);
    public TimeOfDay clockTo = new TimeOfDay(22, 0, 0);
    /** RSS: minutes between readings, within rssFrom to rssTo. */
    public int rssInterval = 180;
    public TimeOfDay rssFrom = new TimeOfDay(8, 0, 0);
    public TimeOfDay rssTo = new TimeOfDay(22, 0, 0);
    /** RSS: entries older than this many hours are not read; 0 reads all. */
    public int rssMaxAge;
    /** The test number of the call and SMS screens, and the SMS screen's test message. */
    public String numberText = "555 1234";
    public String smsBody = "";
    /** The activation screen's ring, speak and quiet switches. */
    public boolean ringEnabled;
    public boolean speakEnabled = true;
    public boolean quietEnabled;
    public boolean shakeEnabled;
    public boolean duckOthers = true;
    public boolean autoStopEnabled = true;
    public Set<String> allowedKeys = new HashSet<>();
    public List<AnnounceConfig> configs = new ArrayList<>();

    /** The settings for an app's notifications; an app without its own gets the defaults. */
    public AnnounceConfig findAnnounceConfig(String key) {
        for (AnnounceConfig config : configs) {
            if (config.key.equals(key)) {
                return config;
            }
        }
        // On a miss a new default entry is built each time and never added to configs, so changes
        // to it are lost unless the caller adds it. With duplicate keys the first entry wins.
        return new AnnounceConfig(1, 1, 1, 0, key);
    }
}
