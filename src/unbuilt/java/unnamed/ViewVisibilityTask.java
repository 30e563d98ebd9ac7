/*
 * Sends a view tracker's timestamp, captured when the task is built, through a static method held
 * by the base task. The returned value is then written as the view timestamp of the message being
 * built.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class ViewVisibilityTask extends ReflectiveTask {

    public final ViewTracker target;
    public long timestamp;

    public ViewVisibilityTask(TaskEnvironment appLovinSdkImpl, SignalBuilder appLovinAdBase, int i, ViewTracker javaScriptPoster) {
        super(appLovinSdkImpl, "CX4J+2yEJ2HtJzNjBSAFoPZxV3S124qFqsrwrEik3kHdsHRX3oIIB4d/zi0EQ0fu", "gfLiyhD2OvLSOj6bwf+kcmK11rwQ90aeBshxHD6xXgk=", appLovinAdBase, i, 53);
        this.target = javaScriptPoster;
        if (javaScriptPoster != null) {
            // Only values at or below -2 lead to a view check, and a view that still exists keeps
            // its value.
            if (javaScriptPoster.viewTimestamp <= -2L) {
                Reference viewReference = javaScriptPoster.viewReference;
                // a tracker whose view is gone is marked as -3
                if ((viewReference != null ? (View) viewReference.get() : null) == null) {
                    javaScriptPoster.viewTimestamp = -3L;
                }
            }
            this.timestamp = javaScriptPoster.viewTimestamp;
        }
    }

    @Override
    public final void applyTimestamp() throws IllegalAccessException, InvocationTargetException {
        if (this.target != null) {
            // The method is invoked with a null target, so it must be static, and without a
            // tracker the task does nothing.
            long invoke = (Long) method.invoke((Object) null, this.timestamp);
            MessageBuilder state = this.builder;
            // Makes the builder's message writable before the field is set.
            state.ensureMutable();
            ((AdvertisingInfo) state.message).setViewTimestamp(invoke);
        }
    }
}
