/*
 * Holds one source's speech options, copies them, and converts them to and from JSON. The voice
 * map is stored as a nested JSON text under "voice", which encodeVoice writes and decodeVoice
 * reads back.
 */
package my.zalritor.model;

import android.media.AudioManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How one source (a package, or call_announce, sms_announce, clock_announce, an RSS key) is
 * spoken. pitch and rate are percent-like slider values, stream an AudioManager stream, voice the
 * chosen voice name per language tag.
 */
public final class SpeechConfiguration {
    /**
     * Defaults are 20 for pitch and rate, 100 for volume and the notification stream; fromJson
     * keeps them when a key is missing.
     */
    public int pitch = 20;
    public int rate = 20;
    public int volume = 100;
    public int stream = AudioManager.STREAM_NOTIFICATION;
    public String language;
    public boolean useSystemSettings;
    public Map<String, String> voice = new HashMap<>();
    public String packageName;

    public SpeechConfiguration copy() {
        SpeechConfiguration copy = new SpeechConfiguration();
        copy.pitch = pitch;
        copy.rate = rate;
        copy.volume = volume;
        copy.stream = stream;
        copy.language = language;
        copy.useSystemSettings = useSystemSettings;
        // The voice map is copied into a new HashMap, so editing the copy's voices leaves this
        // object unchanged; the strings are immutable and are shared as they are.
        copy.voice = new HashMap<>(voice);
        copy.packageName = packageName;
        return copy;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pitch", pitch);
        json.put("rate", rate);
        json.put("volume", volume);
        json.put("stream", stream);
        json.put("language", language);
        // The flag is stored under "system", the key fromJson reads.
        json.put("system", useSystemSettings);
        json.put("voice", encodeVoice(voice));
        json.put("package", packageName);
        return json;
    }

    public static SpeechConfiguration fromJson(JSONObject json) {
        SpeechConfiguration config = new SpeechConfiguration();
        config.pitch = json.optInt("pitch", config.pitch);
        config.rate = json.optInt("rate", config.rate);
        config.volume = json.optInt("volume", config.volume);
        config.stream = json.optInt("stream", config.stream);
        // A missing language or package gives null, the same as an unset field.
        config.language = json.optString("language", null);
        // optBoolean gives false when "system" is missing.
        config.useSystemSettings = json.optBoolean("system");
        // A missing "voice" key leaves decodeVoice with nothing to parse, so the result is an
        // empty map.
        config.voice = decodeVoice(json.optString("voice"));
        config.packageName = json.optString("package", null);
        return config;
    }

    /** The voice map as a JSON object's text. */
    public static String encodeVoice(Map<String, String> voice) {
        // A null map is written as an empty text, which decodeVoice reads back as an empty map.
        return voice == null ? "" : new JSONObject(voice).toString();
    }

    /** Reads encodeVoice's text; an empty or broken text gives an empty map. */
    public static Map<String, String> decodeVoice(String text) {
        Map<String, String> voice = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String language = keys.next();
                // If parsing fails part way, the entries already read are kept.
                voice.put(language, json.getString(language));
            }
        } catch (JSONException e) {
            // no voice chosen yet
        }
        return voice;
    }
}
