/*
 * Fetches every saved feed away from the main thread and hands the feeds that have new entries to
 * a TaskRunnable posted back to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import my.zalritor.app.system.ZalriTorService;

/**
 * The RSS announcement: on its own thread every saved feed is loaded; the feeds with new entries
 * are then queued for reading on the main thread.
 */
public final class RssAnnouncementTask implements Runnable {
    private final ZalriTorService service;
    private final Context context;

    public RssAnnouncementTask(ZalriTorService service, Context context, int kind) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        // A new thread is started on each run, so the caller's thread is not held while every feed
        // loads.
        new Thread(() -> {
            ArrayList<RssFeed> loaded = new ArrayList<>();
            // Loops over a copy of the stored list, so changes to FeedStore during the load cannot
            // break the loop.
            for (RssFeed feed : new ArrayList<>(FeedStore.getInstance(context).feeds)) {
                try {
                    new DispatchHolder(4, (byte) 0).loadFeed(context, feed);
                    if (!feed.items.isEmpty()) {
                        loaded.add(feed);
                    }
                } catch (Exception e) {
                    // A failing feed is logged and skipped; the rest still load, and the result is
                    // still posted.
                    MultiTypeHolder.getInstance().logException("load feed " + feed.url, e);
                }
            }
            // Posted even when the list is empty, so TaskRunnable kind 1 always runs, on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(1, service, context, loaded));
        }).start();
    }
}
