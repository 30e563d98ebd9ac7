package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/** The app's settings manager: the per-source switches and the announcement options. */
public final class PrefsProvider {
    private ConfigSnapshot config;

    public AnnouncementSettings getAnnouncementSettings(Context context) {
        AnnouncementSettings settings = new AnnouncementSettings();
        settings.load(context);
        return settings;
    }

    public void saveAnnouncementSettings(Context context, AnnouncementSettings settings) {
        settings.save(context);
    }

    /** Loaded once, then served from memory until saveConfig replaces it. */
    public synchronized ConfigSnapshot getConfig(Context context) {
        if (config == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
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
            loaded.maxItems = prefs.getInt("config.rss.max", loaded.maxItems);
            loaded.shakeEnabled = prefs.getBoolean("config.shake", loaded.shakeEnabled);
            loaded.duckOthers = prefs.getBoolean("config.duck", loaded.duckOthers);
            loaded.autoStopEnabled = prefs.getBoolean("config.autostop", loaded.autoStopEnabled);
            loaded.allowedKeys = new HashSet<>(prefs.getStringSet("config.packages", loaded.allowedKeys));
            try {
                JSONArray configs = new JSONArray(prefs.getString("config.package.settings", "[]"));
                for (int i = 0; i < configs.length(); i++) {
                    loaded.configs.add(AnnounceConfig.fromJson(configs.getJSONObject(i)));
                }
            } catch (JSONException e) {
                MultiTypeHolder.getInstance().logException("loadconfigs", e);
            }
            config = loaded;
        }
        return config;
    }

    public synchronized void saveConfig(ConfigSnapshot snapshot, Context context) {
        JSONArray configs = new JSONArray();
        try {
            for (AnnounceConfig announceConfig : snapshot.configs) {
                configs.put(announceConfig.toJson());
            }
        } catch (JSONException e) {
            MultiTypeHolder.getInstance().logException("saveconfigs", e);
        }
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
                .putInt("config.rss.max", snapshot.maxItems)
                .putBoolean("config.shake", snapshot.shakeEnabled)
                .putBoolean("config.duck", snapshot.duckOthers)
                .putBoolean("config.autostop", snapshot.autoStopEnabled)
                .putStringSet("config.packages", new HashSet<>(snapshot.allowedKeys))
                .putString("config.package.settings", configs.toString())
                .apply();
        config = snapshot;
    }
}
