package unnamed;

import android.content.Context;

/** Hears that the install check ended; a failed check is logged. */
public final class IntegrityListener {
    private final TaggedHolder createCallback;

    public IntegrityListener(Context context, int kind, TaggedHolder createCallback) {
        this.createCallback = createCallback;
    }

    public void onComplete(boolean successful) {
        if (!successful) {
            MultiTypeHolder.getInstance().logMessage("install check failed", false);
        }
    }
}
