/*
 * Stores one app's repeat, pause, gap, mode and key, converts them to JSON and back, and compares
 * configs by key alone.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How one app's notifications are spoken: repeated repeatCount times, after a lead-in pause of
 * pauseSeconds, gapSeconds apart; mode 1 speaks the title only. Equal when the keys are.
 */
public final class AnnounceConfig {
    public final int repeatCount;
    public final int pauseSeconds;
    public final int gapSeconds;
    public final int mode;
    public final String key;

    public AnnounceConfig(int repeatCount, int pauseSeconds, int gapSeconds, int mode, String key) {
        this.repeatCount = repeatCount;
        this.pauseSeconds = pauseSeconds;
        this.gapSeconds = gapSeconds;
        this.mode = mode;
        this.key = key;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("repeat", repeatCount).put("pause", pauseSeconds)
                .put("gap", gapSeconds).put("mode", mode).put("key", key);
    }

    static AnnounceConfig fromJson(JSONObject json) {
        // Missing fields read as 0, except repeat, which defaults to 1, and key, which becomes an
        // empty string.
        return new AnnounceConfig(json.optInt("repeat", 1), json.optInt("pause"), json.optInt("gap"),
                json.optInt("mode"), json.optString("key"));
    }

    @Override
    public boolean equals(Object other) {
        // Only the key counts, so two configs with the same key but different settings are equal
        // and share a hash, and collection lookups find an entry by its key.
        return other instanceof AnnounceConfig && key.equals(((AnnounceConfig) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
