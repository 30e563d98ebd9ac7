package unnamed;

import my.zalritor.app.TextFilterActivity;

/** The text filter screen, for adding a skip phrase. */
public final class FilterListenerHolder {
    public final TextFilterActivity activity;

    public FilterListenerHolder(TextFilterActivity activity) {
        this.activity = activity;
    }
}
