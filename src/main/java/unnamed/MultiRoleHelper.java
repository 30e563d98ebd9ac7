package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.kapron.ap.zalritor.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's UI helper; it also keeps the text filter (SkipConfig) applied to what is spoken, and
 * (kind 9) hears the store's purchases for the billing wrapper.
 */
public final class MultiRoleHelper implements PurchasesListener, Notifier {
    private static MultiRoleHelper instance;

    /**
     * Set at construction; it is 0 for the shared instance.
     */
    public final int kind;
    /** The text filter last read; kind 9: the billing wrapper. */
    public Object primary;
    /** Kind 9: the context. */
    public Object secondary;

    public MultiRoleHelper() {
        this.kind = 0;
    }

    public MultiRoleHelper(Object primary, Object secondary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Kind 11, the speech settings screen's notifier: the screen shows no queue. */
    @Override
    public void updateMedia(QueueItem item, int state) {
    }

    /** Kind 11: the speech engine failed; the screen says so in place of its test controls. */
    @Override
    public void onTtsError() {
        onEngineUnavailable();
    }

    @Override
    public void onEngineUnavailable() {
        // primary must be the speech settings screen here; the message goes through runOnUiThread,
        // so this may be called off the main thread.
        SpeechSettingsAdvancedActivity screen = (SpeechSettingsAdvancedActivity) primary;
        screen.runOnUiThread(() -> screen.showMessage(screen.getString(R.string.speech_engine_failed)));
    }

    /** The purchases are checked and the wrapper's owner told that billing is ready. */
    @Override
    public void onPurchasesResult(ResponseStatus result, List purchases) {
        BillingCodecWrapper wrapper = (BillingCodecWrapper) primary;
        try {
            // Purchases are handled only for response code 0. The owner is still told that billing
            // is ready on any other code, or after a logged failure.
            if (result.responseCode == 0) {
                wrapper.handlePurchases((Context) secondary, purchases, (BillingState) wrapper.listener);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("purchases", e);
        }
        BillingListener owner = (BillingListener) wrapper.owner;
        if (owner != null) {
            owner.onBillingReady();
        }
    }

    public static synchronized MultiRoleHelper getInstance() {
        if (instance == null) {
            instance = new MultiRoleHelper();
        }
        return instance;
    }

    /** The screens show a banner while the user is unpaid. */
    public boolean shouldShowBanner(Activity activity, int screenId) {
        return !BillingState.DEFAULT.isPro;
    }

    /** The screen's layout; each holds the banner's frame. */
    public static int getBannerLayoutId(int screenId) {
        // Screen ids without a case, such as 1, 6 or 10, get the default layout.
        switch (screenId) {
            case 2:
                return NPFog.d(2114039233);
            case 3:
                return NPFog.d(2114039238);
            case 4:
                return NPFog.d(2114039288);
            case 5:
                return NPFog.d(2114039290);
            case 7:
                return NPFog.d(2114039237);
            case 8:
                return NPFog.d(2114039247);
            case 9:
                return NPFog.d(2114039235);
            case 11:
                return NPFog.d(2114039232);
            default:
                return NPFog.d(2114039236);
        }
    }

    /**
     * The banner's view is added to container; the caller keeps the handle and later passes it to
     * destroyBanner.
     */
    public BannerAdHandle createAdaptiveBanner(Activity activity, FrameLayout container, int screenId) {
        BannerAdHandle banner = new BannerAdHandle(activity);
        container.addView(banner.view);
        return banner;
    }

    public static void destroyBanner(Activity activity, BannerAdHandle banner) {
        // A null handle, as when no banner was made, is passed over.
        if (banner != null) {
            banner.destroy();
        }
    }

    public void openScreen(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Brings the announcement service up, so that what the user switched on can be spoken. */
    public void refreshServices(Activity activity) {
        // The application context is used so the start does not depend on the activity's lifetime;
        // the action is sent with no extras.
        ZalriTorService.startServiceWithExtras(activity.getApplicationContext(),
                "my.zalritor.service.action.filter.on", Collections.emptyMap());
    }

    /** The text filter as stored; it is also kept in primary for the callers that save it back. */
    public synchronized SkipConfig getSkipConfig(Context context) {
        // Nothing is cached: every call reads the preferences again. When nothing was saved, the
        // filter is off and both lists are empty.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SkipConfig config = new SkipConfig();
        config.enabled = prefs.getBoolean("skip.enabled", false);
        config.phrases = readList(prefs, "skip.phrases");
        config.filters = readList(prefs, "skip.filters");
        primary = config;
        return config;
    }

    private static LinkedList<String> readList(SharedPreferences prefs, String key) {
        LinkedList<String> list = new LinkedList<>();
        try {
            // A missing key reads as an empty array; bad JSON is logged and the strings read so
            // far are returned.
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            MultiTypeHolder.getInstance().logException("skipload", e);
        }
        return list;
    }

    public synchronized void saveSkipConfig(SkipConfig config, Context context) {
        // apply writes in the background, but the values are in the in-memory preferences at once,
        // so a following getSkipConfig sees them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("skip.enabled", config.enabled)
                .putString("skip.phrases", new JSONArray(config.phrases).toString())
                .putString("skip.filters", new JSONArray(config.filters).toString())
                .apply();
        primary = config;
    }

    /** The text as it is to be spoken: "" when it holds a skipped phrase, else without filters. */
    public String filterText(Context context, String text) {
        SkipConfig config = getSkipConfig(context);
        if (text == null || !config.enabled) {
            return text;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String phrase : config.phrases) {
            // Any skip phrase found anywhere in the text, ignoring case, silences the whole text.
            // Empty phrases are passed over, since every text contains the empty string.
            if (!phrase.isEmpty() && lower.contains(phrase.toLowerCase(Locale.ROOT))) {
                return "";
            }
        }
        for (String filter : config.filters) {
            if (!filter.isEmpty()) {
                // Each word is quoted, so characters such as . or * match literally, and every
                // occurrence is removed; CASE_INSENSITIVE without UNICODE_CASE folds only US-ASCII
                // letters.
                text = Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
            }
        }
        // Removing words leaves gaps, so runs of whitespace become one space and the ends are
        // trimmed: with the word hello, "Hello World, hello!" becomes " World, !" and then "World,
        // !".
        return text.replaceAll("\\s+", " ").trim();
    }
}
