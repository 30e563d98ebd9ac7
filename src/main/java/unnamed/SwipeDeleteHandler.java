/*
 * Swipe-to-delete callback for RecyclerView rows: dragging is disabled and a left or right swipe
 * removes the swiped row's item. With kind 0 the target is a TaggedHolder whose payload is
 * ReadRssSettingsActivity, and the swipe deletes a feed from FeedStore, saves the store and
 * refreshes the activity's list. With any other kind the target is a SwipeListOwner whose
 * removeItem gets the row's adapter position.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import my.zalritor.app.ReadRssSettingsActivity;

public final class SwipeDeleteHandler extends ItemTouchHelper.SimpleCallback {
    public final Object target;
    public final int kind;

    public SwipeDeleteHandler(BaseActivity activity, Object target, int kind) {
        // No drag directions and both horizontal swipe directions are registered.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMove(RecyclerView list, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning false keeps rows from being reordered by dragging.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder action, int direction) {
        int position;
        switch (this.kind) {
            case 0: {
                try {
                    position = action.getBindingAdapterPosition();
                    ReadRssSettingsActivity activity = (ReadRssSettingsActivity) ((TaggedHolder) this.target).payload;
                    try {
                        FeedStore store = FeedStore.getInstance(activity.getApplicationContext());
                        Context context = activity.getApplicationContext();
                        try {
                            // The size check skips positions past the end of the feed list; a
                            // failing remove or save is logged with the position appended to the
                            // tag, e.g. "delrss3" for position 3.
                            if (store.feeds.size() > position) {
                                store.feeds.remove(position);
                                store.save(context);
                            }
                        } catch (Exception e) {
                            MultiTypeHolder holder = MultiTypeHolder.getInstance();
                            holder.logError("delrss" + position, e);
                        }
                        // Runs even when nothing was removed or the removal failed, so the list is
                        // refreshed after every swipe that reaches this point.
                        activity.updateFeedList();
                    } catch (Exception e) {
                        MultiTypeHolder holder = MultiTypeHolder.getInstance();
                        holder.logException("delete rss", e);
                    }
                } catch (Exception e) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    holder.logException("swipe filter", e);
                }
                return;
            }
            default: {
                entry(action);
            }
        }
    }

    private final void entry(final RecyclerView.ViewHolder event) {
        try {
            // The adapter position is read at swipe time; what removeItem does with it is up to
            // the owner.
            final int position = event.getBindingAdapterPosition();
            ((SwipeListOwner) this.target).removeItem(position);
        }
        catch (Exception exception) {
            MultiTypeHolder.getInstance().logException("swipe filter", exception);
        }
    }
}
