package unnamed;

/** A popular feed: its name and its address (id). */
public final class Feed {
    public String name;
    public String id;
}
