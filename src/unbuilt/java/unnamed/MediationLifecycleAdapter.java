/*
 * Passes ad lifecycle calls (pause, resume, destroy) to one of two kinds of target, chosen by the
 * type given at construction. When type is 0, target must be a MediationAdapterWrapper, and the
 * call goes to its adapter. Any Throwable from the adapter is wrapped in
 * MediationInvocationException, caught right away and logged as a warning, so an adapter failure
 * never reaches the caller. For any other type, target is treated as a PausableAdView; the call is
 * forwarded to it, or nothing happens when it is null. Only onResume uses the Context argument.
 */
package unnamed;

import android.content.Context;

public final class MediationLifecycleAdapter implements AdLifecycleListener {
    public final int type;
    public final Object target;

    public MediationLifecycleAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // unnamed.AdLifecycleListener
    public final void onPause(Context context) {
        // The target's runtime type must match type, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                MediationAdapterWrapper wrapper = (MediationAdapterWrapper) this.target;
                try {
                    try {
                        wrapper.adapter.pause();
                        return;
                    } catch (Throwable th) {
                        throw new MediationInvocationException(th);
                    }
                } catch (MediationInvocationException e) {
                    AdLog.logWarning("Cannot invoke onPause for the mediation adapter.", e);
                    return;
                }
            default:
                PausableAdView adView = (PausableAdView) this.target;
                // A null view is skipped, so these calls are safe before a view is attached.
                if (adView != null) {
                    adView.onPause();
                    return;
                }
                return;
        }
    }

    @Override // unnamed.AdLifecycleListener
    public final void onResume(Context context) {
        switch (this.type) {
            case 0:
                MediationAdapterWrapper wrapper = (MediationAdapterWrapper) this.target;
                try {
                    MediationAdapterBinder adapter;
                    try {
                        adapter = wrapper.adapter;
                        // resume runs first. If it throws, updateContext is skipped and only the
                        // warning is logged.
                        adapter.resume();
                    } catch (Throwable th) {
                        throw new MediationInvocationException(th);
                    }
                    // A null context skips the context update, so the adapter is only resumed.
                    if (context != null) {
                        try {
                            // Wraps the context in a new BannerAdContext on every resume.
                            adapter.updateContext(new BannerAdContext(context));
                        } catch (Throwable th2) {
                            throw new MediationInvocationException(th2);
                        }
                    }
                    return;
                } catch (MediationInvocationException e) {
                    AdLog.logWarning("Cannot invoke onResume for the mediation adapter.", e);
                    return;
                }
            default:
                PausableAdView adView = (PausableAdView) this.target;
                if (adView != null) {
                    adView.onResume();
                    return;
                }
                return;
        }
    }

    @Override // unnamed.AdLifecycleListener
    public final void onDestroy(Context context) {
        switch (this.type) {
            case 0:
                MediationAdapterWrapper wrapper = (MediationAdapterWrapper) this.target;
                try {
                    try {
                        wrapper.adapter.destroy();
                        return;
                    } catch (Throwable th) {
                        throw new MediationInvocationException(th);
                    }
                } catch (MediationInvocationException e) {
                    AdLog.logWarning("Cannot invoke onDestroy for the mediation adapter.", e);
                    return;
                }
            default:
                // For views, destroy is forwarded as destroy() rather than an onDestroy method.
                PausableAdView adView = (PausableAdView) this.target;
                if (adView != null) {
                    adView.destroy();
                    return;
                }
                return;
        }
    }
}
