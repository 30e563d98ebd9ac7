package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The saved RSS feeds, kept in the preferences. */
public final class FeedStore {
    private static FeedStore instance;
    private Context application;

    public final ArrayList<RssFeed> feeds = new ArrayList<>();

    public static synchronized FeedStore getInstance(Context context) {
        // The store is rebuilt from the preferences when first asked for, or when the application
        // context differs from the one it was built with.
        if (instance == null || instance.application != context.getApplicationContext()) {
            FeedStore store = new FeedStore();
            store.application = context.getApplicationContext();
            try {
                JSONArray array = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("rss.feeds", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    RssFeed feed = new RssFeed(json.getString("url"));
                    // optString with a null fallback gives null for a missing name; put with a
                    // null value removes the key, so a null name round-trips as a missing key.
                    feed.name = json.optString("name", null);
                    feed.category = json.optString("category", null);
                    if (json.has("checked")) {
                        // lastChecked is kept as epoch milliseconds.
                        feed.lastChecked = new Date(json.getLong("checked"));
                    }
                    store.feeds.add(feed);
                }
            } catch (JSONException e) {
                // On bad JSON, the feeds read before the fault stay and the rest are skipped; the
                // store is still kept.
                MultiTypeHolder.getInstance().logException("feeds load", e);
            }
            instance = store;
        }
        return instance;
    }

    /** Whether a link may be added as a feed: a web address. */
    public static boolean addLink(Context context, String link) {
        // Only checks the trimmed link against the platform's web address pattern. Nothing is
        // added here, and null gives false.
        return link != null && Patterns.WEB_URL.matcher(link.trim()).matches();
    }

    public synchronized void save(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (RssFeed feed : feeds) {
                JSONObject json = new JSONObject().put("url", feed.url).put("name", feed.name)
                        .put("category", feed.category);
                if (feed.lastChecked != null) {
                    json.put("checked", feed.lastChecked.getTime());
                }
                array.put(json);
            }
        } catch (JSONException e) {
            MultiTypeHolder.getInstance().logException("feeds save", e);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("rss.feeds", array.toString()).apply();
    }
}
