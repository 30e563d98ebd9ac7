package unnamed;

import java.util.ArrayList;

/** A feed as read from its XML: its title, description and entries. */
public final class ParsedFeed {
    public Object title = "";
    public Object info = "";
    public Object suffix;
    public Object items = new ArrayList<FeedItem>();
}
