/*
 * Splash screen that runs startup. onCreate applies the locale, shows the splash layout, sends a
 * stop action to ZalriTorService when it is running, and opens a billing connection whose result
 * goes to a TypedHolder. connectBilling posts one delayed TimeoutTask on the main looper and
 * attaches three listeners to the billing setup's install task. abortStartup sets startupFailed,
 * cancels that delayed task, re-arms launchStarted and runs an ActiveCheckTask on a new thread.
 * Both launchStarted and timeoutHandler are shared between these paths, and each null-checks the
 * other's state.
 */
package my.zalritor.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.view.Window;

import com.google.android.gms.activity;
import com.kapron.ap.zalritor.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import my.zalritor.app.system.ZalriTorService;

import unnamed.ActionBarHandle;
import unnamed.ActiveCheckTask;
import unnamed.ApplicationHandler;
import unnamed.BaseActivity;
import unnamed.BillingClientBuilder;
import unnamed.BillingCodecWrapper;
import unnamed.BillingContext;
import unnamed.BillingState;
import unnamed.ConsentCallback;
import unnamed.ConsentGate;
import unnamed.ContactNameResolver;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.ErrorCallback;
import unnamed.IntegrityListener;
import unnamed.LocaleInitializer;
import unnamed.PurchaseOffers;
import unnamed.ResultCallback;
import unnamed.SignatureResultListener;
import unnamed.StartupTask;
import unnamed.TaggedHolder;
import unnamed.TaskDispatcher;
import unnamed.TimeoutTask;
import unnamed.TypedHolder;

public class MainActivity extends BaseActivity {

    // Guards against posting the delayed task more than once
    public AtomicBoolean launchStarted;
    public BillingCodecWrapper billingClient;

    // Handler for the delayed task posted in connectBilling
    public Handler timeoutHandler;
    /**
     * Volatile, so a write on the main thread is seen by the task threads this class starts.
     */
    public volatile boolean startupFailed;
    public StartupTask startupTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash_screen);
            EdgeToEdgeHelper.apply(this);

            ActionBarHandle actionBar = getActionBarHandle();
            Window.getWindow(this);
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.ic_main_bar_icon_2a);
                actionBar.setDisplayHomeAsUp(true);
            }

            // Reset on every create, so a failure from an earlier instance is not carried over.
            startupFailed = false;

            launchStarted = new AtomicBoolean(false);

            // cancel a call announce
            try {
                // A failed check or stop is logged with logError, and startup goes on to billing.
                boolean running = isCallServiceRunning();
                if (running) {
                    ZalriTorService.startServiceWithExtras(getApplicationContext(),
                            "my.zalritor.service.call.announce.stop", Collections.emptyMap());
                }
            } catch (Exception e) {
                var diagnostics = Diagnostics.getInstance();
                diagnostics.logError("stopspeakingstrt", e);
            }

            billingClient = new BillingCodecWrapper(BillingState.DEFAULT);
            // The result of the connection is delivered to this holder with tag 7.
            var createCallback = new TypedHolder(7, this);
            billingClient.startConnection(getApplicationContext(), createCallback);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("err start", e);
            // Any setup failure, including a failed billing start, ends in abortStartup rather
            // than leaving the splash screen waiting.
            abortStartup();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // removeCallbacksAndMessages(null) drops every pending callback on this handler, so
            // the delayed TimeoutTask cannot run after the activity is gone.
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            // Ignore: cleanup only
        }

        try {
            if (billingClient != null) {
                billingClient.destroyBilling();
            }
        } catch (Exception e) {
            Diagnostics.getInstance().handle("destrbilling", e);
        }
        super.onDestroy();
    }

    public final void launchApp() {
        try {
            BillingState billingState = BillingState.DEFAULT;
            boolean billing = true;
            if (billing) {
                abortStartup();
                return;
            }
            connectBilling();
        } catch (Exception e) {
            Diagnostics.getInstance().handle("errLaunchWUA", e);
            abortStartup();
        }
    }

    public final void connectBilling() {

        // Posts the delayed task only once
        try {
            // getAndSet returns the old value. The first call sees false and posts, and later
            // calls see true and skip until abortStartup sets it back to false.
            if (!launchStarted.getAndSet(true)) {
                final var timeoutLauncher = new TimeoutTask(8, this);
                long timeoutDuration = 11000;
                // Uses the main looper, so TimeoutTask runs on the UI thread whatever thread calls
                // connectBilling, 11000 ms (11 seconds) later.
                timeoutHandler = new Handler(Looper.getMainLooper());
                timeoutHandler.postDelayed(timeoutLauncher, timeoutDuration);
            }
        } catch (Exception e) {
            Diagnostics.getInstance().logError("erconst", e);
        }

        Context appContext = getApplicationContext();
        // One holder, tag 7, is shared by all three listeners and by the failure path below.
        var createCallback = new TaggedHolder(7, this);
        try {
            var billingFactory = new BillingClientBuilder(new BillingContext(appContext));
            var billingSetup = billingFactory.withOffers(new PurchaseOffers());
            var executor = ApplicationHandler.executor;

            var callback = new SignatureResultListener(appContext, createCallback);
            // The cast to ResultCallback, and later to ErrorCallback, picks which TaskDispatcher
            // constructor receives the same kind of listener.
            var dispatcher = new TaskDispatcher(executor, (ResultCallback) callback);
            billingSetup.installTask.addListener(dispatcher);
            billingSetup.start();

            var consentCallback = new IntegrityListener(appContext, 0, createCallback);
            var Task = new TaskDispatcher(executor, consentCallback);
            // Each listener is attached to the same installTask through its own TaskDispatcher on
            // ApplicationHandler.executor.
            billingSetup.installTask.addListener(Task);
            billingSetup.start();

            var errorHandler = new SignatureResultListener(appContext, createCallback);
            var errorTask = new TaskDispatcher(executor, (ErrorCallback) errorHandler);
            billingSetup.installTask.addListener(errorTask);
            billingSetup.start();
        } catch (Exception e) {
            Diagnostics.getInstance().logError("asig", e);
            // On failure the shared callback goes straight to loadAds instead of waiting for a
            // listener result.
            createCallback.loadAds();
        }
    }

    public final boolean isCallServiceRunning() {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service, and a match is by exact class
            // name. Any exception is logged and the result is false.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ZalriTorService.class.getName().equals(service.service.getClassName()))
                    return true;
            }
        } catch (Exception e) {
            Diagnostics.getInstance().handle("is service running ", e);
        }
        return false;
    }

    public final void showAdsConsent() {
        try {
            var createCallback = new ConsentCallback(5, this);

            var consent = new ContactNameResolver(this);
            // On success the method returns here, and the consent result goes to the callback with
            // tag 5. abortStartup runs only when this setup throws.
            ConsentGate.request(this, createCallback, consent);
            return;
        } catch (Exception e) {
            var diagnostics = Diagnostics.getInstance();
            diagnostics.handle("adsLF", e);
        }
        abortStartup();
    }

    // Marks startup as failed and hands off to a background task
    public final void abortStartup() {
        startupFailed = true;
        try {
            // Cancels a pending TimeoutTask so it cannot fire after startup has already been
            // aborted.
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            // Ignore: cleanup only
        }
        // Null when onCreate failed before creating it.
        if (launchStarted != null)
            launchStarted.set(false);
        // Index 15 selects the task's abort path, and it runs on its own thread so the caller does
        // not block.
        var exitTask = new ActiveCheckTask(15, this);
        new Thread(exitTask).start();
    }

}
