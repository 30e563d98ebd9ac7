/*
 * Carries one deferred action and a boolean flag, and run() picks the action by kind and casts
 * target to the matching type. Kind 1 sets a StateReceiver's active state, kind 2 records a custom
 * click for a native ad, kind 3 sets a ToggleController's state, kind 4 builds and executes a
 * SignalTask, and any other kind updates a player's skip-silence setting. Each branch returns
 * after its single action, so one run performs exactly one of them.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Map;
import java.util.WeakHashMap;

import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;

import np.NPFog;

/**
 * The kind selects both the target's type and what flag means.
 */
public final class UiTask implements Runnable {
    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((StateReceiver) target).setActive(flag);
                return;
            case 2: {
                // The controller's ad view must be set before this branch runs, because the
                // container, asset views and non-asset views are all taken from it.
                NativeAdController adController = (NativeAdController) target;
                NativeAdViewHolder adView = adController.adView;
                // With no associated ad view, the click is logged as an error and dropped.
                if (adView == null) {
                    int logLevel = AdLog.minLevel;
                    AdLog.error("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                }
                NativeAdRenderer renderer = adController.renderer;
                View view = adView.getContainerView();
                Map assetViews = adController.adView.getAssetViews();
                Map nonAssetViews = adController.adView.getNonAssetViews();
                ImageView.ScaleType scaleType = adController.getMediaScaleType();
                // Flag is handed to the renderer together with the media scale type. The first
                // argument is passed as null and the last as 0.
                renderer.recordCustomClick(null, view, assetViews, nonAssetViews, flag, scaleType, 0);
                return;
            }
            case 3:
                ((ToggleController) target).setState(flag, false);
                return;
            case 4: {
                SignalTask signalTask = (SignalTask) target;
                // Timing starts before creation, so the elapsed time reported with 2027 covers the
                // failed attempt. Only NullPointerException is caught; anything else propagates
                // out of run().
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    SignalTask.create(signalTask.context, signalTask.settings, flag, signalTask.options).execute();
                } catch (NullPointerException e) {
                    signalTask.errorReporter.report(2027, System.currentTimeMillis() - currentTimeMillis, e);
                }
                return;
            }
            default: {
                // Every kind other than 1 to 4 lands here, so an unexpected kind whose target is
                // not a PlayerHandle fails with ClassCastException.
                PlayerHandle playerHandle = (PlayerHandle) target;
                String tag = PlayerInfo.TAG;
                PlayerImpl player = playerHandle.player.impl;
                // Only an actual change updates the player and notifies listeners. The event is
                // flushed right after queueing, so delivery happens here.
                if (player.skipSilenceEnabled != flag) {
                    player.skipSilenceEnabled = flag;
                    ListenerSet listeners = player.listeners;
                    listeners.queueEvent(23, new SkipSilenceEvent(flag));
                    listeners.flushEvents();
                    return;
                }
                return;
            }
        }
    }
}
