/*
 * A queue item for one feed entry, carrying its text, source and language; getLabel returns label
 * as it was set.
 */
package unnamed;

/** One RSS entry to read out; configKey selects its speech settings. */
public final class RssItem extends QueueItem {
    public String feedName;
    public String text;
    public String category;
    public String feedUrl;
    public String language;
    public String configKey;
    public String label;

    @Override
    public String getLabel() {
        return label;
    }
}
