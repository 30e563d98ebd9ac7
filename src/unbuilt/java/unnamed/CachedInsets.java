/*
 * Supplies three kinds of window insets from the wrapped platform insets through InsetsApi29. Each
 * is converted to InsetValues on first request and kept for later calls, so each is built at most
 * once per instance. withInsets returns a separate wrapper built from freshly inset platform
 * insets, and setInsetsOverride ignores its argument.
 */
package unnamed;

import android.view.WindowInsets;

public class CachedInsets extends BaseInsetsImpl {

    public InsetValues tappableElementCache;
    public InsetValues systemGesturesCache;
    public InsetValues mandatoryInsetsCache;

    public CachedInsets(WindowInsetsWrapper wrapper, WindowInsets insets) {
        super(wrapper, insets);
        this.tappableElementCache = null;
        this.systemGesturesCache = null;
        this.mandatoryInsetsCache = null;
    }

    @Override
    public WindowInsetsWrapper withInsets(int left, int top, int right, int bottom) {
        // The result wraps a new platform object shrunk by the four amounts, with null as the
        // first wrap argument. None of this instance's caches carry over to it.
        return WindowInsetsWrapper.wrap(null, InsetsApi29.inset(super.platformInsets, left, top, right, bottom));
    }

    @Override
    public InsetValues getMandatoryInsets() {
        // A null field means "not yet computed". After the first call the same InsetValues object
        // is returned each time.
        if (this.mandatoryInsetsCache == null) {
            this.mandatoryInsetsCache = InsetValues.of(InsetsApi29.mandatorySystemGestureInsets(super.platformInsets));
        }

        return this.mandatoryInsetsCache;
    }

    @Override
    public InsetValues getSystemGesturesInsets() {
        if (this.systemGesturesCache == null) {
            this.systemGesturesCache = InsetValues.of(InsetsApi29.systemGestureInsets(super.platformInsets));
        }

        return this.systemGesturesCache;
    }

    @Override
    public InsetValues getTappableElementInsets() {
        if (this.tappableElementCache == null) {
            this.tappableElementCache = InsetValues.of(InsetsApi29.tappableElementInsets(super.platformInsets));
        }

        return this.tappableElementCache;
    }

    /**
     * Overrides are discarded, so the cached values always reflect the platform insets.
     */
    @Override
    public void setInsetsOverride(InsetValues insets) {
    }
}
