/*
 * Keeps the app's settings in the default shared preferences and hands them out as one cached
 * ConfigSnapshot. The first getConfig reads every key, falling back to the snapshot's own field
 * defaults, and later calls return that same object until saveConfig writes a new snapshot and
 * puts it in its place. The per-source announcement configs travel as one JSON array string under
 * a single key. It also finds which packages count as the SMS app and the phone apps. Announcement
 * settings are loaded and saved through AnnouncementSettings' own methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telecom.TelecomManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/** The app's settings manager: the per-source switches and the announcement options. */
public final class PrefsProvider {
    /**
     * The cached snapshot shared by every caller, null until the first getConfig. Callers such as
     * the switch listener edit the returned object directly, so a change is seen by everyone even
     * before it is saved.
     */
    private ConfigSnapshot config;

    /**
     * Builds and loads a fresh AnnouncementSettings on every call; nothing is cached here, unlike
     * getConfig.
     */
    public AnnouncementSettings getAnnouncementSettings(Context context) {
        AnnouncementSettings settings = new AnnouncementSettings();
        settings.load(context);
        return settings;
    }

    public void saveAnnouncementSettings(Context context, AnnouncementSettings settings) {
        settings.save(context);
    }

    /** The default SMS app, whose notifications are the SMS announcements. */
    public String getSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /** The phone apps, whose notifications are the call announcements. */
    public ArrayList<String> getCallAppPackages(Context context) {
        // The default dialer goes first, then every app that handles ACTION_DIAL, and contains
        // keeps each package once. Example: default dialer A and dial handlers A and B give [A,
        // B].
        ArrayList<String> packages = new ArrayList<>();
        // A null service or a null default dialer is allowed by the check below; then only the
        // dial handlers are listed.
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecom != null && telecom.getDefaultDialerPackage() != null) {
            packages.add(telecom.getDefaultDialerPackage());
        }
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_DIAL), 0)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }

    /** Loaded once, then served from memory until saveConfig replaces it. */
    public synchronized ConfigSnapshot getConfig(Context context) {
        // Synchronized with saveConfig, so a load and a save never interleave and the cache is
        // filled only once.
        if (config == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A new snapshot carries the defaults; each read below passes the current field as its
            // fallback, so a key that was never written keeps that default.
            ConfigSnapshot loaded = new ConfigSnapshot();
            loaded.callPrefix = prefs.getString("config.call.prefix", loaded.callPrefix);
            loaded.callSuffix = prefs.getString("config.call.suffix", loaded.callSuffix);
            loaded.callRepeat = prefs.getInt("config.call.repeat", loaded.callRepeat);
            loaded.callPause = prefs.getInt("config.call.pause", loaded.callPause);
            loaded.callGap = prefs.getInt("config.call.gap", loaded.callGap);
            loaded.smsPrefix = prefs.getString("config.sms.prefix", loaded.smsPrefix);
            loaded.smsSuffix = prefs.getString("config.sms.suffix", loaded.smsSuffix);
            loaded.smsRepeat = prefs.getInt("config.sms.repeat", loaded.smsRepeat);
            loaded.smsPause = prefs.getInt("config.sms.pause", loaded.smsPause);
            loaded.smsGap = prefs.getInt("config.sms.gap", loaded.smsGap);
            loaded.clockInterval = prefs.getInt("config.clock.interval", loaded.clockInterval);
            // Times are stored as the long from getMinuteOfDay and rebuilt with fromMinutes, the
            // same pair that saveConfig uses.
            loaded.clockFrom = TimeOfDay.fromMinutes(prefs.getLong("config.clock.from", loaded.clockFrom.getMinuteOfDay()));
            loaded.clockTo = TimeOfDay.fromMinutes(prefs.getLong("config.clock.to", loaded.clockTo.getMinuteOfDay()));
            loaded.rssInterval = prefs.getInt("config.rss.interval", loaded.rssInterval);
            loaded.rssFrom = TimeOfDay.fromMinutes(prefs.getLong("config.rss.from", loaded.rssFrom.getMinuteOfDay()));
            loaded.rssTo = TimeOfDay.fromMinutes(prefs.getLong("config.rss.to", loaded.rssTo.getMinuteOfDay()));
            loaded.rssMaxAge = prefs.getInt("config.rss.max", loaded.rssMaxAge);
            loaded.numberText = prefs.getString("config.test.number", loaded.numberText);
            loaded.smsBody = prefs.getString("config.test.sms", loaded.smsBody);
            loaded.ringEnabled = prefs.getBoolean("config.ring", loaded.ringEnabled);
            loaded.speakEnabled = prefs.getBoolean("config.speak", loaded.speakEnabled);
            loaded.quietEnabled = prefs.getBoolean("config.quiet", loaded.quietEnabled);
            loaded.shakeEnabled = prefs.getBoolean("config.shake", loaded.shakeEnabled);
            loaded.duckOthers = prefs.getBoolean("config.duck", loaded.duckOthers);
            loaded.autoStopEnabled = prefs.getBoolean("config.autostop", loaded.autoStopEnabled);
            // The set returned by SharedPreferences must not be modified, so it is copied into a
            // new HashSet that the snapshot can change freely.
            loaded.allowedKeys = new HashSet<>(prefs.getStringSet("config.packages", loaded.allowedKeys));
            try {
                // A missing key reads as an empty array, giving no per-source configs.
                JSONArray configs = new JSONArray(prefs.getString("config.package.settings", "[]"));
                for (int i = 0; i < configs.length(); i++) {
                    loaded.configs.add(AnnounceConfig.fromJson(configs.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // A parse error is logged and loading stops at the bad entry; configs read before
                // it are kept, and the snapshot is still cached.
                MultiTypeHolder.getInstance().logException("loadconfigs", e);
            }
            // Assigned only after every read has finished, so no caller ever sees a half-filled
            // snapshot.
            config = loaded;
        }
        return config;
    }

    /**
     * Serialises the per-source configs first; if a toJson call throws, it is logged and the array
     * holds only the configs written before it.
     */
    public synchronized void saveConfig(ConfigSnapshot snapshot, Context context) {
        JSONArray configs = new JSONArray();
        try {
            for (AnnounceConfig announceConfig : snapshot.configs) {
                configs.put(announceConfig.toJson());
            }
        } catch (JSONException e) {
            MultiTypeHolder.getInstance().logException("saveconfigs", e);
        }
        // apply() writes in the background, yet the cache below is replaced at once, so getConfig
        // returns the new values immediately.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("config.call.prefix", snapshot.callPrefix)
                .putString("config.call.suffix", snapshot.callSuffix)
                .putInt("config.call.repeat", snapshot.callRepeat)
                .putInt("config.call.pause", snapshot.callPause)
                .putInt("config.call.gap", snapshot.callGap)
                .putString("config.sms.prefix", snapshot.smsPrefix)
                .putString("config.sms.suffix", snapshot.smsSuffix)
                .putInt("config.sms.repeat", snapshot.smsRepeat)
                .putInt("config.sms.pause", snapshot.smsPause)
                .putInt("config.sms.gap", snapshot.smsGap)
                .putInt("config.clock.interval", snapshot.clockInterval)
                .putLong("config.clock.from", snapshot.clockFrom.getMinuteOfDay())
                .putLong("config.clock.to", snapshot.clockTo.getMinuteOfDay())
                .putInt("config.rss.interval", snapshot.rssInterval)
                .putLong("config.rss.from", snapshot.rssFrom.getMinuteOfDay())
                .putLong("config.rss.to", snapshot.rssTo.getMinuteOfDay())
                .putInt("config.rss.max", snapshot.rssMaxAge)
                .putString("config.test.number", snapshot.numberText)
                .putString("config.test.sms", snapshot.smsBody)
                .putBoolean("config.ring", snapshot.ringEnabled)
                .putBoolean("config.speak", snapshot.speakEnabled)
                .putBoolean("config.quiet", snapshot.quietEnabled)
                .putBoolean("config.shake", snapshot.shakeEnabled)
                .putBoolean("config.duck", snapshot.duckOthers)
                .putBoolean("config.autostop", snapshot.autoStopEnabled)
                .putStringSet("config.packages", new HashSet<>(snapshot.allowedKeys))
                .putString("config.package.settings", configs.toString())
                .apply();
        // The passed snapshot itself becomes the cache, so the caller's object is the one that
        // later getConfig calls return.
        config = snapshot;
    }
}
