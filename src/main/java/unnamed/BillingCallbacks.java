package unnamed;

import android.content.Context;

/**
 * Kind 8, the connection listener: once the store is connected the wrapper is ready and the
 * purchases are read; a failed or lost connection is reported to the wrapper's owner.
 */
public final class BillingCallbacks {
    private final BillingCodecWrapper wrapper;
    private final Context context;

    public BillingCallbacks(BillingCodecWrapper wrapper, Context context, int kind, boolean unused) {
        this.wrapper = wrapper;
        this.context = context;
    }

    public void onBillingSetupFinished(ResponseStatus result) {
        try {
            if (result.responseCode == 0) {
                wrapper.released = true;
                wrapper.queryPurchases(context);
            } else {
                reportFailure(result.responseCode, result.debugMessage);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("billsetup", e);
            reportFailure(-100, e.getMessage());
        }
    }

    public void onBillingServiceDisconnected() {
        wrapper.released = false;
        reportFailure(-1, "disconnected");
    }

    private void reportFailure(int code, String message) {
        BillingListener owner = (BillingListener) wrapper.owner;
        if (owner != null) {
            owner.onBillingInitResult(code, message, "setup");
        }
    }
}
