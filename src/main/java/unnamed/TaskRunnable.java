package unnamed;

import android.content.Context;


import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import my.zalritor.app.system.ZalriTorService;


public final class TaskRunnable implements Runnable {
    public final int id;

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
            case 1: {
                // Waits until no other thread holds the logger's lock.
                synchronized (MultiTypeHolder.getInstance()) {
                }
                ZalriTorService zalriTorService = (ZalriTorService) this.first;
                Context context = (Context) this.second;
                ArrayList<RssFeed> feeds = (ArrayList) this.third;
                int flag = ZalriTorService.defaultFlag;
                try {
                    LinkedList<RssItem> linkedList = new LinkedList<>();
                    int size = feeds.size();
                    while (i < size) {
                        RssFeed next = feeds.get(i);
                        i++;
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
                            next.lastChecked = new Date();
                            store.save(context);
                        } catch (Exception e) {
                            MultiTypeHolder.getInstance().logException("", e);
                        }
                    }
                    for (RssItem item : linkedList) {
                        SharedStateHolder.getInstance().push(item);
                    }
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
