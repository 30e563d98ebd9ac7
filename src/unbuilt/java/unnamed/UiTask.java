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

    public final int kind;
    public final Object target;
    public final boolean flag;

    public UiTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((StateReceiver) target).setActive(flag);
                return;
            case 2: {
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
            // Although case 0 follows default in the source, the switch matches by value, so kind
            // 0 still lands here.
            case 0: {
                MainScreenActivity activity = (MainScreenActivity) ((ActiveCheckTask) target).activity;
                int talkToggleId = NPFog.d(2114104751);
                try {
                    FloatingActionButton talkToggleButton = (FloatingActionButton) activity.findViewById(talkToggleId);
                    // flag true gives the toggle the disabled tint; flag false gives the enabled
                    // tint.
                    if (flag) {
                        ColorStateList disabledTint = activity.disabledTint;
                        WeakHashMap weakHashMap = ViewCompatStore.registry;
                        ViewCompatTint.setBackgroundTintList(talkToggleButton, disabledTint);
                    } else {
                        ColorStateList enabledTint = activity.enabledTint;
                        WeakHashMap weakHashMap2 = ViewCompatStore.registry;
                        ViewCompatTint.setBackgroundTintList(talkToggleButton, enabledTint);
                    }
                    FloatingActionButton startTalkButton = (FloatingActionButton) activity.findViewById(NPFog.d(2114105263));
                    // Throws NullPointerException when there is no crash reporter, which the catch
                    // logs.
                    MyZalriTorApp.getCrashReporter().getClass();
                    // The start button's tint follows the volume check, not flag. Any exception
                    // from lookup or cast is logged and swallowed.
                    if (Diagnostics.isVolumeLow(activity)) {
                        ViewCompatTint.setBackgroundTintList(startTalkButton, activity.enabledTint);
                        return;
                    } else {
                        ViewCompatTint.setBackgroundTintList(startTalkButton, activity.disabledTint);
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogger logger = MyZalriTorApp.errorLogger;
                    Diagnostics.getInstance().logException("updact", e);
                    return;
                }
            }
        }
    }
}
