package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the ViewBounds it is given and leaves every animator callback at the adapter's empty
 * default.
 */
public final class BoundsTransitionListener extends AnimatorListenerAdapter
{
    private final ViewBounds mViewBounds;

    public BoundsTransitionListener(ViewBounds viewBounds)
    {
        mViewBounds = viewBounds;
    }
}
