/*
 * Starts and stops a wrapped Animatable when AnimationListenerBase calls start2 and stop2. Type 0
 * calls the Animatable directly, and any other type casts it to CompatAnimatable first, so a
 * non-zero type needs an object of that kind or the cast throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends AnimationListenerBase {
    public final int type;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int type) {
        super();
        this.type = type;
        this.animatable = animatable;
    }

    @Override
    public final void start2() {
        switch (this.type) {
            case 0:
                this.animatable.start();
                return;
            default:
                ((CompatAnimatable) this.animatable).start();
                return;
        }
    }

    @Override
    public final void stop2() {
        switch (this.type) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((CompatAnimatable) this.animatable).stop();
                return;
        }
    }
}
