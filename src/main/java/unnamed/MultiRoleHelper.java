package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's UI helper; it also keeps the text filter (SkipConfig) applied to what is spoken, and
 * (kind 9) hears the store's purchases for the billing wrapper.
 */
public final class MultiRoleHelper implements PurchasesListener {
    private static MultiRoleHelper instance;

    public final int kind;
    /** The loaded text filter; kind 9: the billing wrapper. */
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

    /** The purchases are checked and the wrapper's owner told that billing is ready. */
    @Override
    public void onPurchasesResult(ResponseStatus result, List purchases) {
        BillingCodecWrapper wrapper = (BillingCodecWrapper) primary;
        try {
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

    public synchronized SkipConfig getSkipConfig(Context context) {
        if (primary == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SkipConfig config = new SkipConfig();
            config.enabled = prefs.getBoolean("skip.enabled", false);
            config.phrases = readList(prefs, "skip.phrases");
            config.filters = readList(prefs, "skip.filters");
            primary = config;
        }
        return (SkipConfig) primary;
    }

    private static LinkedList<String> readList(SharedPreferences prefs, String key) {
        LinkedList<String> list = new LinkedList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            MultiTypeHolder.getInstance().logException("skipload", e);
        }
        return list;
    }

    /** The text as it is to be spoken: "" when it holds a skipped phrase, else without filters. */
    public String filterText(Context context, String text) {
        SkipConfig config = getSkipConfig(context);
        if (text == null || !config.enabled) {
            return text;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String phrase : config.phrases) {
            if (!phrase.isEmpty() && lower.contains(phrase.toLowerCase(Locale.ROOT))) {
                return "";
            }
        }
        for (String filter : config.filters) {
            if (!filter.isEmpty()) {
                text = Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("");
            }
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
