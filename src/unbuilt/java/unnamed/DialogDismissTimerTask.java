/*
 * A timer task with two jobs, chosen by the constructor. Mode 0 dismisses an alert dialog, cancels
 * its timer and notifies an optional callback. Mode 1 removes the "omidJsSessionService" web
 * message listener from a holder's WebView, posts a SessionRunnable for the owning ad session to
 * the main handler, and cancels the timer. Each mode casts target and payload back to the types
 * its constructor stored.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class DialogDismissTimerTask extends TimerTask {

    public final int mode;
    public final Object payload;
    public final Timer timer;
    public final Object target;

    public DialogDismissTimerTask(DialogHost dialogHost, AlertDialog alertDialog, Timer timer, DismissCallback dismissCallback) {
        super();
        this.mode = 0;
        this.target = alertDialog;
        this.timer = timer;
        this.payload = dismissCallback;
    }

    public DialogDismissTimerTask(OmidWebViewHolder webViewHolder, SessionHandle sessionHandle, Timer timer) {
        super();
        this.mode = 1;
        this.target = sessionHandle;
        this.timer = timer;
        // Dereferences the holder so that a null one fails here, when the task is built, rather
        // than later when the timer fires.
        webViewHolder.getClass();
        this.payload = webViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                // Cancelling the timer discards its other scheduled runs, so the dismissal happens
                // once.
                this.timer.cancel();
                DismissCallback dismissCallback = (DismissCallback) this.payload;
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                    return;
                }
                return;
            default:
                OmidWebViewHolder webViewHolder = (OmidWebViewHolder) this.payload;
                WebView webView = webViewHolder.webView;
                // Without web-message-listener support, nothing is removed, the timer stays
                // scheduled, and the exception from WebViewFeatures.unsupported() is thrown.
                if (WebViewFeatures.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
                    ((WebViewProviderBoundaryInterface) WebViewCompatBridge.getProvider(webView).boundary).removeWebMessageListener("omidJsSessionService");
                    AdSession session = ((AdSessionHost) ((SessionHandle) this.target).owner).session;
                    MainHandlers.handler.post(new SessionRunnable(session, 0));
                    this.timer.cancel();
                    return;
                }
                throw WebViewFeatures.unsupported();
        }
    }
}
