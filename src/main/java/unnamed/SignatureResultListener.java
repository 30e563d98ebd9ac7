/*
 * Receives both the result and the error of one check and continues the start sequence either way.
 */
package unnamed;

import android.content.Context;

/**
 * Hears the install check of the start screen: whatever it answers, the start goes on to the
 * consent and ads step (createCallback.loadAds).
 */
public final class SignatureResultListener implements ResultCallback, ErrorCallback {
    private final TaggedHolder createCallback;

    /**
     * The context is not kept.
     */
    public SignatureResultListener(Context context, TaggedHolder createCallback) {
        this.createCallback = createCallback;
    }

    @Override
    public void onResult(Object result) {
        createCallback.loadAds();
    }

    @Override
    public void onError(Exception exception) {
        // The error is logged first, then startup goes on exactly as on success, so a failed check
        // never blocks it.
        MultiTypeHolder.getInstance().logException("install check", exception);
        createCallback.loadAds();
    }
}
