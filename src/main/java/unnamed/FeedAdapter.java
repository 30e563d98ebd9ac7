package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.LinkedList;

import my.zalritor.app.ReadRssInfoActivity;

/** The popular feeds not saved yet; a tap saves one (TaskRunnable3 kind 9, off the main thread). */
public final class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Row> {
    /**
     * The caller fills or changes this and must then notify the adapter, because rows read it only
     * when bound.
     */
    public LinkedList<Feed> items = new LinkedList<>();
    private final ReadRssInfoActivity activity;
    private final LayoutInflater inflater;

    public FeedAdapter(ReadRssInfoActivity activity, ReadRssInfoActivity context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(inflater.inflate(R.layout.text_filter_table_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Feed feed = items.get(position);
        row.text.setText(feed.name);
        // The feed is captured when the row is bound, so a tap acts on that feed; each tap starts
        // its own thread.
        row.itemView.setOnClickListener(view -> new Thread(new TaskRunnable3(feed.id, 9, activity)).start());
    }

    /** One feed's row; the saved feeds' list (RssFeedAdapter) uses it too. */
    public static final class Row extends RecyclerView.ViewHolder {
        final TextView text;

        Row(View view) {
            super(view);
            text = view.findViewById(R.id.filterText);
        }
    }
}
