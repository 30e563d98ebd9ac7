/*
 * Each listener keeps the kind it was built with. Kind 0 reacts on its own; every other kind
 * defers to the activity's syncMasterSwitch. So apart from clearing the conditions, all rules
 * about the master switch live in the activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import my.zalritor.app.ActivationSettingsActivity;

import np.NPFog;

/**
 * The activation screen's switches: 0 "always" turns the three conditions (time, wifi, headset)
 * off; any other keeps "always" in step with them.
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final ActivationSettingsActivity activity;
    private final int kind;

    public SwitchToggleListener(ActivationSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            if (checked) {
                // setChecked(false) fires a switch's own listener only when its state actually
                // changes, so conditions that are already off stay quiet.
                for (int id : new int[] {NPFog.d(2114104643), NPFog.d(2114104646), NPFog.d(2114104652)}) {
                    ((MaterialSwitch) activity.findViewById(id)).setChecked(false);
                }
            } else {
                // Unchecking the master clears nothing here; the activity's syncMasterSwitch is
                // left to settle the switches' state.
                activity.syncMasterSwitch();
            }
        } else {
            activity.syncMasterSwitch();
        }
    }
}
