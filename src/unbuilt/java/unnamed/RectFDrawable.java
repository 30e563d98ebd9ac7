/*
 * Drawable constant state that adds a RectF to the shape appearance state and builds a
 * MaskedShapeDrawable bound to itself.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFDrawable extends ShapeDrawableState {
    public final RectF bounds;

    public RectFDrawable(RectFDrawable state) {
        super(state);
        // The copy shares the same RectF object, so changes to it show in both states.
        this.bounds = state.bounds;
    }

    public RectFDrawable(ShapeAppearance shapeAppearanceModel, RectF bounds) {
        super(shapeAppearanceModel);
        this.bounds = bounds;
    }

    @Override
    public final Drawable newDrawable() {
        MaskedShapeDrawable materialShapeDrawable = new MaskedShapeDrawable(this);
        materialShapeDrawable.drawableState = this;
        materialShapeDrawable.invalidateSelf();
        return materialShapeDrawable;
    }
}
