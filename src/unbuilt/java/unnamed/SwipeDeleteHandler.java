package unnamed;

import android.content.Context;

import java.util.ArrayList;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.ReadRssSettingsActivity;

public final class SwipeDeleteHandler extends SwipeActionBase {
    public final Object target;
    public final int kind;

    public SwipeDeleteHandler(BaseActivity activity, Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSwipe(SwipeEvent action) {
        int position;
        switch (this.kind) {
            case 0: {
                try {
                    position = action.getPosition();
                    ReadRssSettingsActivity activity = (ReadRssSettingsActivity) ((ActivityRef) this.target).activity;
                    try {
                        RssFeedStore store = RssFeedStore.getInstance(activity.getApplicationContext());
                        Context context = activity.getApplicationContext();
                        store.getClass();
                        try {
                            if (((ArrayList) store.feeds).size() > position) {
                                ((ArrayList) store.feeds).remove(position);
                                store.save(context);
                            }
                        } catch (Exception e) {
                            Logger2 errorLogger = MyZalriTorApp.errorLogger;
                            MultiTypeHolder holder = MultiTypeHolder.getInstance();
                            holder.logError("delrss" + position, e);
                        }
                        int defaultValue = ReadRssSettingsActivity.DEFAULT_VALUE;
                        activity.updateFeedList();
                    } catch (Exception e) {
                        Logger2 errorLogger = MyZalriTorApp.errorLogger;
                        MultiTypeHolder holder = MultiTypeHolder.getInstance();
                        holder.logException("delete rss", e);
                    }
                } catch (Exception e) {
                    Logger2 errorLogger = MyZalriTorApp.errorLogger;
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

    private final void entry(final SwipeEvent event) {
        try {
            final int position = event.getPosition();
            ((SwipeListOwner) this.target).removeItem(position);
        }
        catch (Exception exception) {
            Logger2 errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logException("swipe filter", exception);
        }
    }
}
