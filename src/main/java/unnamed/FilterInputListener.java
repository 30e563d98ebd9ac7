package unnamed;

import my.zalritor.app.TextFilterActivity;

/** The text filter screen, for adding a filter word. */
public final class FilterInputListener {
    public final TextFilterActivity activity;

    public FilterInputListener(TextFilterActivity activity) {
        this.activity = activity;
    }
}
