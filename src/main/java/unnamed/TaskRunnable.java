/*
 * Runs one of several jobs chosen by id, each reading its inputs from three untyped slots. Ids 5
 * and 6 add a trimmed RSS link to a FeedStore when it is not already present, save the store and
 * refresh the calling activity. Id 0 loads an app icon and posts it to the UI thread. Id 1 turns
 * fetched feed entries into RssItem records and queues them. Any other id does nothing, and each
 * job logs its own exceptions instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.ReadRssSettingsActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

public final class TaskRunnable implements Runnable {
    public final int id;

    /**
     * The meaning of first, second and third depends on id; for id 1 they are the service, a
     * Context and a list of RssFeed.
     */
    public Object first;

    public Object second;

    public Object third;

    public TaskRunnable(int id, Object first, Object second, Object third) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int id = this.id;
        Object callResult = null;
        boolean needsReschedule = true;
        int i = 0;
        switch (id) {
            case 6: {
                RssLinkDialogHandler handler = (RssLinkDialogHandler) this.first;
                ReadRssSettingsActivity activity = handler.activity;
                try {
                    String link = ((String) handler.link).trim();
                    FeedStore store = (FeedStore) this.second;
                    Context context = (Context) this.third;
                    RssFeed feed = new RssFeed(link);
                    HashSet hashSet = new HashSet();
                    // The duplicate test goes through RssFeed equals and hashCode over a set built
                    // from the feed list; a link equal to a stored one leaves the store unsaved.
                    hashSet.addAll(store.feeds);
                    if (!hashSet.contains(feed)) {
                        store.feeds.add(feed);
                        store.save(context);
                    }
                    ((DialogInterface) handler.dialog).dismiss();
                    activity.updateFeedList();
                    return;
                } catch (Exception e) {
                    MultiTypeHolder logger = MultiTypeHolder.getInstance();
                    logger.logException("addrsslinkas1", e);
                    return;
                }
            }

            case 5: {
                TaskRunnable3 task = (TaskRunnable3) this.first;
                ReadRssInfoActivity activity = (ReadRssInfoActivity) task.arg2;
                try {
                    String link = ((String) task.arg1).trim();
                    FeedStore store = (FeedStore) this.second;
                    Context context = (Context) this.third;
                    RssFeed feed = new RssFeed(link);
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(store.feeds);
                    if (!hashSet.contains(feed)) {
                        store.feeds.add(feed);
                        store.save(context);
                    }
                    // Instead of dismissing a dialog, this path runs a TaskRunnable3 built from
                    // the activity, code 12 and a string resource before refreshing.
                    new TaskRunnable3(activity, 12, activity.getString(NPFog.d(2115742970))).run();
                    activity.updateFeedList();
                    return;
                } catch (Exception e) {
                    MultiTypeHolder logger = MultiTypeHolder.getInstance();
                    logger.logException("addrsslinkas1", e);
                    return;
                }
            }

            case 0: {
                AppFilterActivity2 appfilterActivity = (AppFilterActivity2) ((FilterListAdapter) this.first).lock;
                try {
                    final Drawable icon = ((ApplicationInfo) this.second).loadIcon(appfilterActivity.getPackageManager());
                    // The icon is handed to a TaskRunnable3 posted with runOnUiThread, so that
                    // step runs on the UI thread.
                    appfilterActivity.runOnUiThread(new TaskRunnable3(this, icon, 3, false));
                    return;
                } catch (Exception exception) {
                    MultiTypeHolder.getInstance().logException("load appicon", exception);
                    return;
                }
            }

            case 1: {
                ZalriTorService zalriTorService = (ZalriTorService) this.first;
                Context context = (Context) this.second;
                ArrayList<RssFeed> feeds = (ArrayList) this.third;
                try {
                    LinkedList<RssItem> linkedList = new LinkedList<>();
                    int size = feeds.size();
                    while (i < size) {
                        RssFeed next = feeds.get(i);
                        i++;
                        // Each text line of a feed becomes one RssItem copying the feed's name,
                        // category and url.
                        for (String text : (LinkedList<String>) next.items) {
                            RssItem fb = new RssItem();
                            fb.feedName = next.name;
                            fb.text = text;
                            fb.category = next.category;
                            fb.feedUrl = next.url;
                            linkedList.add(fb);
                        }
                        FeedStore store = FeedStore.getInstance(context);
                        try {
                            // Every feed gets its lastChecked stamp and a save of the shared
                            // store; a failing save is logged and the loop moves on to the next
                            // feed.
                            next.lastChecked = new Date();
                            store.save(context);
                        } catch (Exception e) {
                            MultiTypeHolder.getInstance().logException("", e);
                        }
                    }
                    // Items are pushed only after all feeds are processed, so an exception earlier
                    // in the loop drops every collected item.
                    for (RssItem item : linkedList) {
                        SharedStateHolder.getInstance().push(item);
                    }
                    // A refresh is scheduled only when at least one item was produced; an empty
                    // feed list or feeds without items skip it.
                    if (!linkedList.isEmpty()) {
                        zalriTorService.refreshAfterDelay();
                    }
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("handle rss", e);
                }
                return;
            }
        }
    }
}
