package unnamed;

import android.view.View;

import my.zalritor.app.TextFilterActivity;

/** The text filter's add buttons: 0 a phrase to skip, 1 a word to filter out. */
public final class FilterButtonListener implements View.OnClickListener {
    private final TextFilterActivity activity;
    private final int kind;

    public FilterButtonListener(TextFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.showAddFilterDialog(kind == 0
                ? new TaggedHolder(12, new FilterListenerHolder(activity))
                : new CallbackHolder(12, new FilterInputListener(activity)));
    }
}
