/*
 * Binds one row view of the filter lists and caches its filterText view, so the adapter can set
 * the phrase on rebinding without another lookup.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

/** A row of the text filter's lists: one phrase. */
public final class TextFilterViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextFilterViewHolder(FilterListAdapter adapter, View view) {
        super(view);
        textView = view.findViewById(R.id.filterText);
    }
}
