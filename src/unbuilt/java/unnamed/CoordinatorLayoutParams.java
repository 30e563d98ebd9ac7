package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Every constructor makes its own new insetsRect, never shared between params, and starts with
 * behaviorResolved true.
 */
public class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams
{
    public Behavior behavior;
    public boolean didBlockInteraction;
    public boolean behaviorResolved;
    public final Rect insetsRect;

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        insetsRect = new Rect();
        behaviorResolved = true;
    }

    public CoordinatorLayoutParams(int width, int height)
    {
        super(width, height);
        insetsRect = new Rect();
        behaviorResolved = true;
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams)
    {
        super(layoutParams);
        insetsRect = new Rect();
        behaviorResolved = true;
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams layoutParams)
    {
        super(layoutParams);
        insetsRect = new Rect();
        behaviorResolved = true;
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams layoutParams)
    {
        // The cast selects the MarginLayoutParams copy, so width, height and margins carry over.
        // Behavior is not copied.
        super((ViewGroup.MarginLayoutParams) layoutParams);
        insetsRect = new Rect();
        behaviorResolved = true;
        this.didBlockInteraction = false;
    }
}
