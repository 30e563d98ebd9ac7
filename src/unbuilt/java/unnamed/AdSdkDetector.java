/*
 * Reports, as a one-character status code, whether a class named by remote flags is present and
 * declares a method whose name matches a flagged pattern. The class map and the method pattern
 * arrive as flag strings that are Base64 text XORed with a key from another flag, and
 * decodeConfigValue reverses that encoding. getCachedValue returns a non-empty cached code only
 * when all four flags allow it. Otherwise it returns null, and when the cache is empty it also
 * schedules a TaskRunnable with this detector on the executor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSdkDetector {
    public final SettingsGetter settings;
    /**
     * An empty string means no code is held yet, and getCachedValue treats it as missing.
     */
    public final AtomicReference cachedValue = new AtomicReference("");
    public final Context context;
    public final TaskExecutor executor;

    public AdSdkDetector(Context context, SettingsGetter settingsGetter, TaskExecutor taskExecutor) {
        this.context = context;
        this.settings = settingsGetter;
        this.executor = taskExecutor;
    }

    /**
     * The key flag is decoded with flags 10 (URL_SAFE | NO_WRAP) as UTF-8, and the input with
     * DEFAULT flags. Each char is then XORed with the key char at i modulo the key length, so a
     * 3-char key repeats over positions 0,1,2,0,1,2. Malformed Base64 throws
     * IllegalArgumentException, which the callers catch.
     */
    public static final String decodeConfigValue(String str) {
        byte[] keyBytes = Base64.decode((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_XOR_KEY), 10);
        Charset charset = StandardCharsets.UTF_8;
        String key = new String(keyBytes, charset);
        byte[] decode = Base64.decode(str, 0);
        String encoded = new String(decode);
        char[] charArray = encoded.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ key.charAt(i % key.length()));
        }
        return new String(charArray);
    }

    public final String getCachedValue() {
        // The check must be enabled, and the class map, method pattern and key flags must all be
        // non-empty; otherwise the result is null and the cache is not touched.
        if (((Boolean) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_ENABLED)).booleanValue()
                && !((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_CLASS_MAP)).isEmpty()
                && !((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_METHOD_PATTERN)).isEmpty()
                && !((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_XOR_KEY)).isEmpty()) {
            String str = (String) this.cachedValue.get();
            if (str.isEmpty()) {
                // Returns null at once rather than waiting for the scheduled task.
                this.executor.execute(new TaskRunnable(22, this));
                return null;
            }
            return str;
        }
        return null;
    }

    /**
     * Codes: "1" a method matched, "0" the class loaded but nothing matched, "2" no class name,
     * "3" empty or undecodable pattern, "4" class not found, "5" invalid regex, "6"
     * NoClassDefFoundError, "7" SecurityException.
     */
    public final String resolveClassCheckResult() {
        SettingsGetter settingsGetter = this.settings;
        String methodPattern = null;
        // With useBundledClass set, LocalSdkMarker's own name is used and the class map flag is
        // never read.
        String name = settingsGetter.useBundledClass ? LocalSdkMarker.class.getName() : null;
        if (name == null) {
            try {
                // The decoded map is a JSON object keyed by the decimal string of versionKey, so
                // versionKey 5 looks up "5". A missing key or a non-string value ends in name
                // null.
                name = (String) new JSONObject(decodeConfigValue((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_CLASS_MAP)))
                        .get(Integer.toString(this.settings.versionKey));
            } catch (IllegalArgumentException | JSONException | ClassCastException | NullPointerException e) {
                if (((Boolean) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_LOG_ERRORS)).booleanValue()) {
                    ServiceRegistry.instance.exceptionReporter.report("SdkIE", e);
                }
                name = null;
            }
        }
        if (!TextUtils.isEmpty(name)) {
            try {
                methodPattern = decodeConfigValue((String) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_METHOD_PATTERN));
            } catch (IllegalArgumentException e2) {
                if (((Boolean) FlagRegistry.instance.flagReader.read(AdFlags.SDK_CHECK_LOG_ERRORS)).booleanValue()) {
                    ServiceRegistry.instance.exceptionReporter.report("SdkIE", e2);
                }
            }
            if (TextUtils.isEmpty(methodPattern)) {
                return "3";
            }
            try {
                // Only methods declared directly on that class are checked, not inherited ones.
                for (Method method : this.context.getClassLoader().loadClass(name).getDeclaredMethods()) {
                    // matches needs the whole method name to fit the pattern, not just a
                    // substring.
                    if (method.getName().matches(methodPattern)) {
                        return "1";
                    }
                }
                return "0";
            } catch (ClassNotFoundException e) {
                return "4";
            } catch (PatternSyntaxException e) {
                return "5";
            } catch (NoClassDefFoundError e) {
                return "6";
            } catch (SecurityException e) {
                return "7";
            }
        }
        return "2";
    }
}
