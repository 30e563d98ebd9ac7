/*
 * Keeps the drawing state that ShapeStateDrawable instances share: shape model, fill and stroke
 * colors, stroke width, tint, padding, scale, interpolation, alpha, elevation, insets, shadow
 * flags and paint style. newDrawable builds a new drawable over this state object. The copy
 * constructor gives a drawable its own state, so reassigning fields or editing padding in the copy
 * leaves the source unchanged.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {
    public int alpha;
    public int insetLeft;
    public int insetTop;
    public float interpolation;
    public Paint.Style fillStyle;
    public float elevation;
    public ColorStateList fillColor;
    public ShapeModel shapeModel;
    public Rect padding;
    public ShadowHelper shadowRenderer;
    public float scale;
    public float parentElevation;
    public int shadowFlags;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * Neither constructor gives this field a default, so a state built from a ShapeModel starts
     * with stroke width 0.
     */
    public float strokeWidth;

    public ShapeDrawableState(ShapeModel shapeModel) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        // Defaults: no colors or tint list, SRC_IN tint mode, no padding, scale and interpolation
        // 1, full alpha 255, zero elevation, insets and shadow flags, and fill-and-stroke
        // painting.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scale = 1.0F;
        this.interpolation = 1.0F;
        this.alpha = 255;
        this.elevation = 0.0F;
        this.parentElevation = 0.0F;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.shadowFlags = 0;
        this.fillStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.shadowRenderer = null;
    }

    /**
     * Returns 0, declaring that nothing in this state depends on configuration changes.
     */
    public final int getChangingConfigurations() {
        return 0;
    }

    public Drawable newDrawable() {
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        // Each new drawable shares this state object and starts with isDirty set.
        drawable.isDirty = true;
        return drawable;
    }

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        // Fields are first reset to the same defaults as the other constructor and then
        // overwritten from the source; shapeModel, shadowRenderer and the color lists are shared
        // as references, not copied.
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scale = 1.0F;
        this.interpolation = 1.0F;
        this.alpha = 255;
        this.elevation = 0.0F;
        this.parentElevation = 0.0F;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.shadowFlags = 0;
        this.fillStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeDrawableState.shapeModel;
        this.shadowRenderer = shapeDrawableState.shadowRenderer;
        this.strokeWidth = shapeDrawableState.strokeWidth;
        this.fillColor = shapeDrawableState.fillColor;
        this.strokeColor = shapeDrawableState.strokeColor;
        this.tintMode = shapeDrawableState.tintMode;
        this.tintList = shapeDrawableState.tintList;
        this.alpha = shapeDrawableState.alpha;
        this.scale = shapeDrawableState.scale;
        this.shadowFlags = shapeDrawableState.shadowFlags;
        this.insetLeft = shapeDrawableState.insetLeft;
        this.interpolation = shapeDrawableState.interpolation;
        this.elevation = shapeDrawableState.elevation;
        this.parentElevation = shapeDrawableState.parentElevation;
        this.insetTop = shapeDrawableState.insetTop;
        this.fillStyle = shapeDrawableState.fillStyle;
        // Padding alone gets a new Rect, so editing it leaves the source's padding unchanged; a
        // null source padding stays null.
        if (shapeDrawableState.padding != null) {
            this.padding = new Rect(shapeDrawableState.padding);
        }
    }
}
