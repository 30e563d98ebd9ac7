/*
 * Updates the tints of two floating action buttons on `MainScreenActivity` and runs as a
 * `Runnable`. Only `kind` 0 does anything; any other value returns at once. `flag` picks the tint
 * of the first button. Whether `Diagnostics.isVolumeLow` holds picks the tint of the second.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.zalritor.app.MainScreenActivity;

import np.NPFog;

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
            case 0: {
                // This cast is outside the try, so a target of another type throws instead of
                // being logged as "updact".
                MainScreenActivity activity = (MainScreenActivity) ((ActiveCheckTask) target).activity;
                int talkToggleId = NPFog.d(2114104751);
                try {
                    FloatingActionButton talkToggleButton = (FloatingActionButton) activity.findViewById(talkToggleId);
                    // The choice is inverted: a true flag gives the first button `disabledTint`.
                    if (flag) {
                        ColorStateList disabledTint = activity.disabledTint;
                        ViewCompat.setBackgroundTintList(talkToggleButton, disabledTint);
                    } else {
                        ColorStateList enabledTint = activity.enabledTint;
                        ViewCompat.setBackgroundTintList(talkToggleButton, enabledTint);
                    }
                    FloatingActionButton startTalkButton = (FloatingActionButton) activity.findViewById(NPFog.d(2114105263));
                    // Low volume gives the second button `enabledTint`, and normal volume gives it
                    // `disabledTint`.
                    if (Diagnostics.isVolumeLow(activity)) {
                        ViewCompat.setBackgroundTintList(startTalkButton, activity.enabledTint);
                        return;
                    } else {
                        ViewCompat.setBackgroundTintList(startTalkButton, activity.disabledTint);
                        return;
                    }
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("updact", e);
                    return;
                }
            }
        }
    }

}
