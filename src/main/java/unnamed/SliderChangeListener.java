/*
 * Shows a moved speech slider's value, formatted as a factor, in that slider's label.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import my.zalritor.app.SpeechSettingsAdvancedActivity;

import np.NPFog;

/** A speech slider moved: its label shows the value as a factor (5 * v / 100); 0 pitch, 1 rate. */
public final class SliderChangeListener implements Slider.OnChangeListener {
    private final SpeechSettingsAdvancedActivity activity;
    private final int kind;

    public SliderChangeListener(SpeechSettingsAdvancedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        // The label view and the format string come from resource IDs resolved through NPFog.d;
        // kind 0 picks one label, and any other kind picks the other.
        TextView label = activity.findViewById(NPFog.d(kind == 0 ? 2114104614 : 2114104667));
        // Example: a value of 40 shows 5 * 40 / 100 = 2.0. fromUser is ignored, so changes made in
        // code update the label too.
        label.setText(activity.getResources().getString(NPFog.d(2115743072), 5 * value / 100));
    }
}
