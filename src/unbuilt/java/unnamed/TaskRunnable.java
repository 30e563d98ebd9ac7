/*
 * TaskRunnable packs many unrelated deferred jobs into one Runnable, keyed by the integer id given
 * at construction. run() switches on id and casts the three Object slots first, second and third
 * to whatever that case expects. Pairing an id with objects of the wrong types therefore fails
 * only later, as a ClassCastException inside run(). Ids 9 and 15 hand off to the private helpers
 * saveProxyState and finishRequest. Any id without its own case, such as 0, 1, 5 or 6, falls to
 * the default branch, which sends an overlay dismiss request over a bound service.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.ReadRssSettingsActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Sets only the id; this constructor does not touch the three object slots.
     */
    public TaskRunnable(int id) {
        this.id = id;
    }

    /**
     * Argument order is (second, third, first), not slot order, so callers must line values up
     * with what the chosen case casts; flag is not stored.
     */
    public TaskRunnable(Object second, Object third, Object first, int id, boolean flag) {
        this.id = id;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Builds task 10: run() prepares the view with the helper and then starts the animator;
     * callback is not stored.
     */
    public TaskRunnable(View view, AnimationCallback callback, MultiRoleHelper multiRoleHelper, ValueAnimator valueAnimator) {
        this.id = 10;
        this.second = view;
        this.third = multiRoleHelper;
        this.first = valueAnimator;
    }

    /**
     * Builds task 16: the PageTextCallback wraps this runnable, the listener, the WebView and the
     * flag, so the JavaScript result from run() reaches the listener through it.
     */
    public TaskRunnable(PageTextCollector collector, PageTextListener listener, WebView webView, boolean flag) {
        this.id = 16;
        this.third = webView;
        this.first = collector;
        this.second = new PageTextCallback(this, listener, webView, flag);
    }

    /**
     * Marks the request delivered before anything else, then routes a success to deliverResponse
     * or an error to the error listener. The listener is read under request.lock so a concurrent
     * swap is seen consistently. An intermediate response only adds a marker and leaves the
     * request unfinished; a final one finishes it with "done". The optional Runnable in first runs
     * last, after delivery and finishing.
     */
    private final void finishRequest() {
        NetworkRequest request = (NetworkRequest) this.second;
        request.markDelivered();
        DeliveredResponse response = (DeliveredResponse) this.third;
        RequestError error = (RequestError) response.error;
        if (error == null) {
            request.deliverResponse(response.result);
        } else {
            RequestErrorListener errorListener;
            synchronized (request.lock) {
                errorListener = request.errorListener;
            }
            errorListener.onErrorResponse(error);
        }
        if (response.intermediate) {
            request.addMarker("intermediate-response");
        } else {
            request.finish("done");
        }
        Runnable runnable = (Runnable) this.first;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Looks up the work spec named by third in the database in second; a missing spec does
     * nothing. Only specs with constraints are recorded. Under the dispatcher lock, the spec goes
     * into both the id map and the tracked set, and the tracker is then handed the whole set
     * again, so the map, the set and the tracker stay in step.
     */
    private final void saveProxyState() {
        workSpec spec = ((WorkDatabase) this.second).n().getWorkSpec((String) this.third);
        if (spec == null) {
            return;
        }
        if (spec.hasConstraints()) {
            synchronized (((ForegroundDispatcher) this.first).lock) {
                ((ForegroundDispatcher) this.first).workSpecsById.put((String) this.third, spec);
                ((ForegroundDispatcher) this.first).trackedWorkSpecs.add(spec);
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.first;
                dispatcher.constraintsTracker.replace(dispatcher.trackedWorkSpecs);
            }
        }
    }

    @Override
    public final void run() {
        // callResult, needsReschedule and i are used by cases 7, 4 and 18. needsReschedule starts
        // as true so that case 4 asks for a reschedule when its future fails.
        int id = this.id;
        Object callResult = null;
        boolean needsReschedule = true;
        int i = 0;
        switch (id) {
            // Each proxy flag from the intent enables or disables the matching receiver component;
            // a missing extra reads as false, which disables that proxy. The finally finishes the
            // pending broadcast result even if logging or a component change throws.
            case 2: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.first;
                Context context = (Context) this.third;
                Intent intent = (Intent) this.second;
                try {
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String tag = ConstraintProxyUpdateReceiver.a;
                    // The first two flags fill %s placeholders while the last two are appended
                    // directly, giving for example "...BatteryChargingProxy enabled (false),
                    // StorageNotLowProxy (true), NetworkStateProxy enabled (false)".
                    WorkLogger.get().debug(tag, String.format("Updating proxies: BatteryNotLowProxy enabled (%s), BatteryChargingProxy enabled (%s), " + new StringBuilder("StorageNotLowProxy (").append(booleanExtra3).append("), NetworkStateProxy enabled (").append(booleanExtra4).append(")").toString(), Boolean.valueOf(booleanExtra), Boolean.valueOf(booleanExtra2)));
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    pendingResult.finish();
                }
            }
            // Drives one frame of a header fling. While the scroller still has offset to compute,
            // the header moves to the scroller's current Y and this runnable reposts itself for
            // the next animation frame. Once the scroller is done, it hands the layout back to the
            // AppBarLayout behaviour, assuming the behaviour and view are those types. A null view
            // or scroller ends the loop.
            case 3: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.second;
                HeaderScrollBehavior behavior = (HeaderScrollBehavior) this.first;
                View view = (View) this.third;
                if (view != null) {
                    OverScroller overScroller = behavior.scroller;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            behavior.setHeaderTopBottomOffset(coordinatorLayout, view, behavior.scroller.getCurrY());
                            WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
                            view.postOnAnimation(this);
                        } else {
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                            AppBarLayout appBarLayout = (AppBarLayout) view;
                            baseBehavior.B(coordinatorLayout, appBarLayout);
                            if (appBarLayout.r) {
                                appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.y(coordinatorLayout)));
                            }
                        }
                    }
                }
                return;
            }
            // Blocks on the future for the reschedule flag. If the wait is interrupted or the
            // future failed, the default true is kept, and then the listener is told for the work
            // id in third.
            case 4: {
                try {
                    needsReschedule = ((Boolean) ((ResultFuture) this.first).get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((ExecutionListener) this.second).onExecuted((String) this.third, needsReschedule);
                return;
            }
            // Runs the call on the current thread and posts the result to the handler's thread
            // inside a Runnable2 with id 10. If the call throws, the result stays null and the
            // handler receives null instead of the exception.
            case 7: {
                try {
                    callResult = ((BackgroundCall) this.second).call();
                } catch (Exception e) {
                }
                ((Handler) this.first).post(new Runnable2((CallResultHandler) this.third, 10, callResult));
                return;
            }
            // Forwards the event name in third and the payload in first to the dispatcher's
            // handler.
            case 8:
                ((EventDispatcher) this.second).handler.dispatch((String) this.third, (EventPayload) this.first);
                return;
            case 9:
                saveProxyState();
                return;
            // The view is prepared with the helper before the animator starts, so the first frame
            // already sees that state.
            case 10:
                AnimationHelper.prepare((View) this.second, (MultiRoleHelper) this.third);
                ((ValueAnimator) this.first).start();
                return;
            // Waits on the prerequisite future in second only for completion; its value is unused.
            // It then starts the worker, keeps the worker's future on the runner as innerFuture,
            // and makes the outer future follow it. Any throwable, including a failed
            // prerequisite, fails the outer future instead of escaping run().
            case 11: {
                ResultFuture future = (ResultFuture) this.third;
                WorkRunner runner = (WorkRunner) this.first;
                try {
                    ((ResultFuture) this.second).get();
                    WorkLogger.get().debug(WorkRunner.TAG, "Starting work for " + runner.spec.workerClassName);
                    future.setFuture(runner.innerFuture = runner.worker.startWork());
                    return;
                } catch (Throwable th) {
                    future.setException(th);
                    return;
                }
            }
            // Reads the worker's outcome. A null result is logged as a failure and runner.result
            // is left as it was. Cancellation is logged as a warning and other failures as errors.
            // The finally calls onWorkFinished on every path, including throwables that are not
            // caught here.
            case 12: {
                String workDescription = (String) this.third;
                WorkRunner runner = (WorkRunner) this.first;
                try {
                    try {
                        WorkResult result = (WorkResult) ((ResultFuture) this.second).get();
                        if (result == null) {
                            String tag = WorkRunner.TAG;
                            WorkLogger.get().error(tag, runner.spec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            String tag = WorkRunner.TAG;
                            WorkLogger.get().debug(tag, String.format("%s returned a %s result.", runner.spec.workerClassName, result));
                            runner.result = result;
                        }
                    } catch (CancellationException e) {
                        String tag = WorkRunner.TAG;
                        WorkLogger.get().warning(tag, workDescription + " was cancelled", e);
                    } catch (InterruptedException | ExecutionException e) {
                        String tag = WorkRunner.TAG;
                        WorkLogger.get().error(tag, workDescription + " failed because it threw an exception/error", e);
                    }
                    return;
                } finally {
                    runner.onWorkFinished();
                }
            }
            // Builds a MultiTypeHolder in mode 0 from the context and the request parcel, then
            // starts a banner ad request that reports to the callback.
            case 13: {
                AdRequestData requestData = (AdRequestData) this.third;
                Object generator = MultiTypeHolder.queryInfoGenerator;
                AdRequestParcel requestParcel = requestData.request;
                QueryCallback callback = (QueryCallback) this.first;
                new MultiTypeHolder((Context) this.second, 0, requestParcel).requestBannerAd(callback);
                return;
            }
            // Sends a video format change as analytics event 1017. The same freshly created
            // reading-time stamp goes both to sendEvent and into the event object.
            case 14: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.second;
                TrackFormat format = (TrackFormat) this.third;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) this.first;
                String deviceInfo = MediaUtil.DEVICE_DESCRIPTION;
                PlaybackAnalytics analytics = dispatcher.listener.player.analytics;
                PlaybackEventTime eventTime = analytics.createReadingEventTime();
                analytics.sendEvent(eventTime, 1017, new FormatChangeEvent(eventTime, format, reuseInfo));
                return;
            }
            case 15:
                finishRequest();
                return;
            // Runs only when JavaScript is enabled in the WebView; otherwise the callback is never
            // called. The script returns an object holding the page body's text. If evaluation
            // throws, the callback is called directly with empty input so its listener still hears
            // back.
            case 16: {
                PageTextCallback callback = (PageTextCallback) this.second;
                WebView webView = (WebView) this.third;
                if (webView.getSettings().getJavaScriptEnabled()) {
                    try {
                        webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", callback);
                        return;
                    } catch (Throwable th) {
                        callback.onReceiveValue("");
                        return;
                    }
                }
                return;
            }
            // Stores in the bundle whether third-party cookies are accepted for the query's
            // WebView, or false when no cookie manager is available. It then builds an ad request
            // with those extras and generates query info for the callback.
            case 17: {
                CookieQuery query = (CookieQuery) this.second;
                Bundle bundle = (Bundle) this.third;
                QueryInfoCallback callback = (QueryInfoCallback) this.first;
                WebViewHelper webViewHelper = Clock.instance.webViewHelper;
                Context context = query.context;
                CookieManager cookieManager = WebViewHelper.getCookieManager();
                bundle.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(query.webView) : false);
                AdRequestBuilder builder = (AdRequestBuilder) new AdRequestBuilder(1).addExtras(bundle);
                FeedStore.generateQueryInfo(context, new AdRequestData(builder), callback);
                return;
            }
            // Dispatches a named action with optional JSON arguments. An empty name, or arguments
            // that fail to parse, is logged and dropped; empty arguments become an empty JSON
            // object. For example, name "Close" with args "" reaches the handlers as "close" with
            // {}.
            case 18: {
                String actionName = (String) this.second;
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                String args = (String) this.third;
                String lowerCase = actionName.toLowerCase();
                JSONObject jSONObject = new JSONObject();
                if (!TextUtils.isEmpty(args)) {
                    try {
                        jSONObject = new JSONObject(args);
                    } catch (JSONException e) {
                        Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + args);
                        return;
                    }
                }
                ActionHandler[] handlers = (ActionHandler[]) this.first;
                Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + jSONObject.toString());
                int length = handlers.length;
                // Handlers are tried in array order, each on its own executor. The first one that
                // returns true ends dispatch; if a handler fails or the wait is interrupted, that
                // is logged and the next handler is tried.
                while (i < length) {
                    ActionHandler handler = handlers[i];
                    FutureTask futureTask = new FutureTask(new ActionTask(5, handler, lowerCase, jSONObject));
                    handler.executor().execute(futureTask);
                    try {
                        // get() blocks this thread until the handler finishes, so no two handlers
                        // ever run at the same time.
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            return;
                        }
                    } catch (ExecutionException e) {
                        Log.d("UserMessagingPlatform", StringHelper.concat("Failed to run Action[", lowerCase, "]: "), e.getCause());
                    } catch (InterruptedException e) {
                        Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", e);
                    }
                    i++;
                }
                return;
            }
            // Sends the error and its what/extra strings to the player's event sink; with no sink,
            // the error is dropped.
            case 19: {
                PlayerEventSink eventSink = ((MediaPlayerView) this.first).eventSink;
                if (eventSink != null) {
                    eventSink.sendEvent("error", "what", (String) this.second, "extra", (String) this.third);
                    return;
                }
                return;
            }
            // Evaluates the script in third on the ad web view, with the value callback in first
            // receiving the result.
            case 20:
                ((AdWebView) this.second).evaluateScript((String) this.third, (ValueCallback) this.first);
                return;
            // Initialises the core with the SDK version from the settings. When the latency flag
            // is on, the realtime clock is read around that call and the elapsed milliseconds are
            // sent as an event.
            case 21: {
                AdInitializer initializer = (AdInitializer) this.second;
                Context context = (Context) this.third;
                AdSettings adSettings = (AdSettings) this.first;
                Clock clock = Clock.instance;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                clock.core.initialize(context, adSettings.sdkVersion);
                if (((Boolean) FlagRegistry.INSTANCE.values.get(AdFlags.LOG_INIT_LATENCY)).booleanValue()) {
                    long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                    EventLog event = initializer.eventLogFactory.newEvent();
                    event.put("action", "");
                    event.put("", String.valueOf(elapsed));
                    event.send();
                }
                // Background initialisation is queued only when its flag is on and the device runs
                // API level 24 or newer; otherwise nothing more happens.
                if (((Boolean) FlagRegistry.INSTANCE.values.get(AdFlags.RUN_BACKGROUND_INIT)).booleanValue() && Build.VERSION.SDK_INT >= 24) {
                    AdExecutors.BACKGROUND.execute(new InitTask(4, initializer));
                    return;
                }
                return;
            }
            case 22:
                BillingHelper.deliverResult((BillingHelper) this.second, (BillingResultData) this.third, (BillingResultListener) this.first);
                return;
            case 23:
                BillingHelper.deliverOffers((BillingHelper) this.second, (OfferRequest) this.third, (PurchaseOffers) this.first);
                return;
            // Reports the payload under the name in third; both trailing arguments are passed as
            // null.
            case 24:
                ((EventReporter) this.second).report((String) this.third, (ReportPayload) this.first, null, null);
                return;
            // Sets event_state to 1 on the buffered ping rows whose gws_query_id matches third,
            // then flushes the buffer through the uploader. The update runs first on the same
            // database, so the flush reads rows already marked.
            case 25: {
                PingUploader uploader = (PingUploader) this.first;
                ContentValues contentValues = new ContentValues();
                contentValues.put("event_state", (Integer) 1);
                ((SQLiteDatabase) this.second).update("offline_buffered_pings", contentValues, "gws_query_id = ?", new String[]{(String) this.third});
                OfflinePingStore.flushPings((SQLiteDatabase) this.second, uploader);
                return;
            }
            case 26:
                AdResponseHandler.handle((AdResponse) this.second, (AdResponseParser) this.third, (AdResponseListener) this.first);
                return;
            // compareAndSet makes delivery one-shot per attempt: only the runnable that flips
            // completed from false to true calls onLoadFinished, and any later one for the same
            // attempt does nothing.
            case 27: {
                LoadAttempt adLoadContext = (LoadAttempt) this.second;
                LoadCallback callback = (LoadCallback) this.third;
                LoadResult adResult = (LoadResult) this.first;
                if (adLoadContext.completed.compareAndSet(false, true)) {
                    callback.onLoadFinished(adResult, true);
                    return;
                }
                return;
            }
            // Fills the shared map in place: the source's signals first, then the collector's own
            // additions, then the context under "ctx". A later put replaces an earlier entry with
            // the same key.
            case 28: {
                SignalCollector collector = (SignalCollector) this.second;
                HashMap hashMap = (HashMap) this.third;
                Context context = (Context) this.first;
                hashMap.putAll(collector.signalSource.collect());
                collector.appendSignals(hashMap);
                hashMap.put("", "");
                hashMap.put("ctx", context);
                return;
            }
            // Sends a dismiss request to the overlay service only when one is bound; otherwise it
            // returns without calling back. The bundle always carries the caller package, plus the
            // session token and app id trimmed when they are not blank. The result binder carries
            // the reply back to the callback. A RemoteException is logged with the caller package
            // and not rethrown.
            default: {
                OverlayDisplayService displayService = (OverlayDisplayService) this.second;
                DismissRequest request = (DismissRequest) this.third;
                DismissCallback callback = (DismissCallback) this.first;
                String callerPackage = displayService.callerPackage;
                try {
                    OverlayService overlayService = (OverlayService) displayService.connection.boundService;
                    if (overlayService != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("callerPackage", callerPackage);
                        String sessionToken = request.sessionToken;
                        if (!OverlayDisplayService.isBlank(sessionToken)) {
                            bundle.putString("sessionToken", sessionToken.trim());
                        }
                        String appId = request.appId;
                        if (!OverlayDisplayService.isBlank(appId)) {
                            bundle.putString("appId", appId.trim());
                        }
                        DismissResultBinder resultBinder = new DismissResultBinder(displayService, callback);
                        OverlayServiceProxy proxy = (OverlayServiceProxy) overlayService;
                        Parcel data = proxy.obtainData();
                        ParcelHelper.writeParcelable(data, bundle);
                        ParcelHelper.writeBinder(data, resultBinder);
                        proxy.transact(data, 2);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    OverlayDisplayService.LOGGER.error(e, "dismiss overlay display from: %s", callerPackage);
                    return;
                }
            }
        }
    }
}
