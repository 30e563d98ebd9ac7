/*
 * Reapplies the app list filter with the search box's full text after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import my.zalritor.app.AppFilterActivity2;

/** The app list's search box filters the list as the user types. */
public final class SearchTextWatcher implements TextWatcher {
    private final AppFilterActivity2 activity;

    public SearchTextWatcher(AppFilterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Only this hook acts, so each change, including clearing the box, filters once by the
        // whole current text.
        activity.applyFilter(text.toString());
    }
}
