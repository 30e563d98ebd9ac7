/*
 * Binds the saved feed list to a RecyclerView, reusing FeedAdapter.Row and the text filter row
 * layout for each entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;

import my.zalritor.app.ReadRssSettingsActivity;

/** The saved feeds on the RSS screen, a row each (its name, else its address); swiped away to delete. */
public final class RssFeedAdapter extends RecyclerView.Adapter<FeedAdapter.Row> {
    /**
     * Public so the screen can replace or edit the list; nothing here calls the adapter's notify
     * methods, so the caller must do that after a change.
     */
    public ArrayList<RssFeed> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public RssFeedAdapter(ReadRssSettingsActivity activity, ReadRssSettingsActivity context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedAdapter.Row(inflater.inflate(R.layout.text_filter_table_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedAdapter.Row row, int position) {
        RssFeed feed = items.get(position);
        // A null or empty name falls back to the feed's address.
        row.text.setText(feed.name != null && !feed.name.isEmpty() ? feed.name : feed.url);
    }
}
