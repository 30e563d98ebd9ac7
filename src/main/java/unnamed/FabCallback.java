/*
 * Deletes a word from the text filter's stored word list when its row is swiped away, then redraws
 * the screen's list; failures inside the try are logged, not thrown.
 */
package unnamed;

import java.util.LinkedList;

import my.zalritor.app.TextFilterActivity;

/** Kind 16: the text filter's word list, whose rows are deleted by a swipe. */
public final class FabCallback implements SwipeListOwner {
    public final Object activity;

    public FabCallback(int kind, Object activity) {
        this.activity = activity;
    }

    @Override
    public void removeItem(int position) {
        TextFilterActivity screen = (TextFilterActivity) activity;
        try {
            MultiRoleHelper store = MultiRoleHelper.getInstance();
            // Reading, removing and saving under the store's lock means no other synchronized
            // store call can save between the read and the write.
            synchronized (store) {
                SkipConfig config = store.getSkipConfig(screen);
                ((LinkedList<String>) config.filters).remove(position);
                store.saveSkipConfig(config, screen);
            }
            screen.refreshFilterList();
        } catch (Exception e) {
            Diagnostics.getInstance().logError("delete word", e);
        }
    }
}
