package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * On confirm, turns the value chosen in counter into a gesture mode, then closes the owner dialog.
 */
public final class GestureModeClickListener implements DialogInterface.OnClickListener {
    public final AtomicInteger counter;
    public final int unsetValue;
    public final int shakeValue;
    public final int flickValue;
    public final GestureSetupDialog owner;

    public GestureModeClickListener(GestureSetupDialog owner, AtomicInteger atomicInteger, int i, int i2, int i3) {
        this.owner = owner;
        this.counter = atomicInteger;
        this.unsetValue = i;
        this.shakeValue = i2;
        this.flickValue = i3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        GestureSettings settings = this.owner.settings;
        // While counter still holds unsetValue the setting is left alone. A value matching neither
        // shake nor flick sets NONE. The dialog closes in every case.
        if (this.counter.get() != this.unsetValue) {
            if (this.counter.get() == this.shakeValue) {
                settings.setGestureMode(GestureMode.SHAKE, true);
            } else if (this.counter.get() == this.flickValue) {
                settings.setGestureMode(GestureMode.FLICK, true);
            } else {
                settings.setGestureMode(GestureMode.NONE, true);
            }
        }
        this.owner.close();
    }
}
