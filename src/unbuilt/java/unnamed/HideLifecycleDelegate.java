/*
 * Wraps an optional Lifecycle2 delegate for a WebViewHost. It forwards only pause, destroy, hide
 * and show to the delegate and ignores the other callbacks. Destruction calls the delegate first
 * and then destroys the host, even when there is no delegate. Hiding also notifies the hosted web
 * view's overlay listener and dispatches an onhide event carrying the web view's version.
 */
package unnamed;

import java.util.HashMap;

public final class HideLifecycleDelegate implements Lifecycle2 {
    public final WebViewHost host;
    public final Lifecycle2 delegate;

    public HideLifecycleDelegate(WebViewHost webViewHost, Lifecycle2 lifecycle2) {
        host = webViewHost;
        delegate = lifecycle2;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
        Lifecycle2 lifecycle2 = delegate;
        if (lifecycle2 != null) {
            lifecycle2.onPause();
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onRestart() {
    }

    @Override
    public final void onDestroy() {
        Lifecycle2 lifecycle2 = delegate;
        if (lifecycle2 != null) {
            lifecycle2.onDestroy();
        }
        host.destroy();
    }

    @Override
    public final void onSaveState() {
    }

    @Override
    public final void onHide(int n) {
        Lifecycle2 lifecycle2 = delegate;
        if (lifecycle2 != null) {
            lifecycle2.onHide(n);
        }
        HostedWebView webView = host.webView;
        OverlayListener overlayListener = (OverlayListener) webView.config.listener;
        String[] ids = {""};
        // The overlay listener hears of the hide under the web view's listener key before the
        // onhide event goes out.
        ListenerUtils.notifyListener(overlayListener, webView.listenerKey, ids);
        HashMap hashMap = new HashMap(1);
        hashMap.put("version", webView.versionInfo.version);
        webView.dispatchEvent("onhide", hashMap);
    }

    @Override
    public final void onShow() {
        Lifecycle2 lifecycle2 = delegate;
        if (lifecycle2 != null) {
            lifecycle2.onShow();
        }
    }

    @Override
    public final void onDetach() {
    }
}
