/*
 * Exposes a Material Slider to accessibility services as one virtual view per value, where virtual
 * view id i is the index of that value in getValues(). Hit testing and node bounds both read the
 * shared bounds rectangle after calling slider.u(i, bounds). Nodes are described as seek bars with
 * a float range and get set-progress and scroll actions. Performing an action moves one value,
 * then calls v, invalidates the slider and sends an accessibility event for that virtual view.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import np.NPFog;

public final class SliderAccessibilityHelper extends AccessibilityHelperBase {
    public final Rect bounds = new Rect();
    public final Slider slider;

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.slider = slider;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList list) {
        int i = 0;
        while (true) {
            Slider slider = this.slider;
            if (i >= slider.getValues().size()) {
                return;
            } else {
                // Ids run from 0 to the number of values minus 1, e.g. a slider holding two values
                // reports 0 and 1.
                list.add(i);
                i++;
            }
        }
    }

    @Override
    public final int getVirtualViewAt(float f, float f2) {
        int i = 0;
        while (true) {
            Slider slider = this.slider;
            if (i >= slider.getValues().size()) {
                return -1;
            }
            slider.u(i, this.bounds);
            // Coordinates are truncated to ints; the first matching index wins, and -1 means no
            // value's rectangle holds the point.
            if (this.bounds.contains((int) f, (int) f2)) {
                return i;
            }
            i++;
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, NodeInfoWrapper node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        node.addAction(NodeAction.SET_PROGRESS);
        Slider slider = this.slider;
        List<Float> values = slider.getValues();
        Float value = (Float) values.get(i);
        float floatValue = value.floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        if (slider.isEnabled()) {
            // On an enabled slider, action 8192 is added only above valueFrom and 4096 only below
            // valueTo, so a value at an end offers just one direction.
            if (floatValue > valueFrom) {
                node.addActionId(8192);
            }
            if (floatValue < valueTo) {
                node.addActionId(4096);
            }
        }
        // Range type 1 is AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, matching the float
        // values.
        accessibilityNodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue));
        // Reporting SeekBar as the class lets services present the node as a standard seek bar.
        node.setClassName(SeekBar.class.getName());
        StringBuilder sb = new StringBuilder();
        // The slider's content description, when set, leads the text followed by a comma.
        if (slider.getContentDescription() != null) {
            sb.append(slider.getContentDescription());
            sb.append(",");
        }
        String valueText = String.format((int) floatValue == floatValue ? "" : "", value);
        String string = slider.getContext().getString(NPFog.d(2115743022));
        // With several values the last index and index 0 get their own labels and middle values
        // get none; a single value keeps the default label.
        if (values.size() > 1) {
            if (i == slider.getValues().size() - 1) {
                string = slider.getContext().getString(NPFog.d(2115743008));
            } else if (i == 0) {
                string = slider.getContext().getString(NPFog.d(2115743009));
            } else {
                string = "";
            }
        }
        String description = string + ", " + valueText;
        Locale locale = Locale.US;
        // The state description is the optional prefix, then the label, ", " and the formatted
        // value.
        node.setStateDescription(sb.append(description).toString());
        Rect rect = this.bounds;
        slider.u(i, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }

    @Override
    public final boolean performActionForVirtualView(int i, int action, Bundle bundle) {
        Slider slider = this.slider;
        if (!slider.isEnabled()) {
            return false;
        }
        // 4096 and 8192 are the scroll forward and scroll backward actions.
        if (action != 4096 && action != 8192) {
            // Set-progress needs the progress-value argument; without it, or when s returns false
            // for the value, false is returned and no event is sent.
            if (action == android.R.id.accessibilityActionSetProgress && bundle != null && bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                if (!slider.s(i, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
                    return false;
                }
                slider.v();
                slider.postInvalidate();
                sendEventForVirtualView(i);
                return true;
            }
            return false;
        }
        float step = slider.f0;
        // A zero f0 is treated as a step of 1.
        if (step == 0.0f) {
            step = 1.0f;
        }
        float stepCount = (slider.b0 - slider.a0) / step;
        // Ranges with more than 20 steps move in larger increments.
        if (!(stepCount <= 20.0f)) {
            // E.g. with b0 - a0 equal to 100 and a step of 1 there are 100 steps, so the step
            // becomes 1 × round(5) = 5.
            step *= (float) Math.round(stepCount / 20.0f);
        }
        float delta = step;
        if (action == 8192) {
            delta = -delta;
        }
        // When k() is true the direction is flipped once more.
        if (slider.k()) {
            delta = -delta;
        }
        // The new value is clamped to valueFrom..valueTo before it reaches s, and a false result
        // from s ends the action with no event.
        if (!slider.s(i, RangeMath.clamp(slider.getValues().get(i) + delta, slider.getValueFrom(), slider.getValueTo()))) {
            return false;
        }
        slider.v();
        slider.postInvalidate();
        sendEventForVirtualView(i);
        return true;
    }
}
