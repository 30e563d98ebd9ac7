package unnamed;

import android.view.View;
import android.widget.AdapterView;

import my.zalritor.app.ReadRssInfoActivity;

/** Kind 1: a country was picked, so its popular feeds are listed. */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ReadRssInfoActivity activity;

    public ItemSelectedListener(int kind, ReadRssInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's adapter must hold Country objects, or this cast throws.
        activity.selectedCountry = (Country) parent.getItemAtPosition(position);
        activity.updateFeedList();
    }

    /**
     * Clearing the selection keeps the last country and its list.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
