/*
 * Holds one feed's stored address along with what its last load found; its identity depends only
 * on the address.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedList;

/**
 * A saved feed. Loading it fills title and info from the feed and items with the texts of the
 * entries newer than lastChecked.
 */
public final class RssFeed {
    public final String url;
    public String name;
    public String category;
    public String title;
    public String info;
    public LinkedList<String> items = new LinkedList<>();
    public Date lastChecked;

    public RssFeed(String url) {
        this.url = url;
    }

    /** Feeds are the same when their addresses are. */
    @Override
    public boolean equals(Object other) {
        // The name and the loaded fields are ignored, so a feed with the same address but a new
        // title counts as equal in list contains or remove.
        return other instanceof RssFeed && url.equals(((RssFeed) other).url);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same address gives the same hash.
        return url.hashCode();
    }
}
