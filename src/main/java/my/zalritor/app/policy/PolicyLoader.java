/*
 * Launches a view intent for the policy's address and reports the outcome to a listener:
 * onFinished as soon as the intent has been started, and onError with a label when starting
 * throws, for example when no app can open the address.
 */
package my.zalritor.app.policy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the privacy policy from its source in the browser, then tells the listener. */
public final class PolicyLoader {
    private final String source;
    private final Activity activity;
    private final PolicyLoadListener listener;

    public PolicyLoader(String source, Activity activity, PolicyLoadListener listener) {
        this.source = source;
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source)));
            listener.onFinished();
        } catch (Exception e) {
            listener.onError("privacy policy", e);
        }
    }

    /** Hears how loading the policy ended. */
    public interface PolicyLoadListener {
        void onFinished();

        void onError(String message, Exception e);
    }
}
