package unnamed;

/** One entry of a feed as read from its XML. */
public final class FeedItem {
    public String heading = "";
    public String content = "";
    public String dateText;
}
