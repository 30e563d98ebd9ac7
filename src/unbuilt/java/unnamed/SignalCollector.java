package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalCollector implements SignalSource {
    public final Context context;
    public final FabCallback client;

    public SignalCollector(Context context, ClientInfo clientInfo) {
        int i;
        this.context = context;
        FlagStore registry = FlagStore.INSTANCE;
        int iIntValue = ((Integer) registry.values.get(AdConfigFlags.SIGNAL_MODE)).intValue();
        // Flag mapping: 1 gives 2, 2 gives 3, 3 gives 4, and any other value gives 3.
        if (iIntValue == 1) {
            i = 2;
        } else if (iIntValue != 2) {
            i = iIntValue != 3 ? 3 : 4;
        } else {
            i = 3;
        }
        ProtoBuilder samplingBuilder = SamplingConfig.newBuilder();
        float fFloatValue = ((Float) registry.values.get(AdConfigFlags.SAMPLING_RATE)).floatValue();
        // Each setter on instance follows a copyOnWrite call; keep this pairing when adding
        // fields.
        samplingBuilder.copyOnWrite();
        ((SamplingConfig) samplingBuilder.instance).setSamplingRate(fFloatValue);
        SamplingConfig samplingConfig = (SamplingConfig) samplingBuilder.build();
        ProtoBuilder periodicBuilder = PeriodicConfig.newBuilder();
        boolean zBooleanValue = ((Boolean) registry.values.get(AdConfigFlags.PERIODIC_ENABLED)).booleanValue();
        periodicBuilder.copyOnWrite();
        ((PeriodicConfig) periodicBuilder.instance).setEnabled(zBooleanValue);
        long jLongValue = ((Long) registry.values.get(AdConfigFlags.PERIODIC_INTERVAL_MS)).longValue();
        periodicBuilder.copyOnWrite();
        ((PeriodicConfig) periodicBuilder.instance).setIntervalMs(jLongValue);
        PeriodicConfig periodicConfig = (PeriodicConfig) periodicBuilder.build();
        ProtoBuilder configBuilder = SignalClientConfig.newBuilder();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setSignalMode(i);
        String str = clientInfo.clientId;
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setClientId(str);
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).applyDefaults();
        boolean zBooleanValue2 = ((Boolean) registry.values.get(AdConfigFlags.LOGGING_ENABLED)).booleanValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setLoggingEnabled(zBooleanValue2);
        boolean zBooleanValue3 = ((Boolean) registry.values.get(AdConfigFlags.ASYNC_INIT_ENABLED)).booleanValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setAsyncInitEnabled(zBooleanValue3);
        boolean zBooleanValue5 = ((Boolean) registry.values.get(AdConfigFlags.ATTESTATION_ENABLED)).booleanValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setAttestationEnabled(zBooleanValue5);
        int iIntValue2 = ((Integer) registry.values.get(AdConfigFlags.MAX_RETRIES)).intValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setUnlimitedRetries(iIntValue2 == -1);
        // The int flag widens to long with no change in value.
        long iIntValue3 = ((Integer) registry.values.get(AdConfigFlags.TIMEOUT_MS)).intValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setTimeoutMs(iIntValue3);
        long jLongValue2 = ((Long) registry.values.get(AdConfigFlags.REFRESH_INTERVAL_MS)).longValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setRefreshIntervalMs(jLongValue2);
        long iIntValue4 = ((Integer) registry.values.get(AdConfigFlags.INIT_DELAY_MS)).intValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setInitDelayMs(iIntValue4);
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setSamplingConfig(samplingConfig);
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setPeriodicConfig(periodicConfig);
        boolean zBooleanValue4 = ((Boolean) registry.values.get(AdConfigFlags.EXTENDED_SIGNALS_ENABLED)).booleanValue();
        configBuilder.copyOnWrite();
        ((SignalClientConfig) configBuilder.instance).setExtendedSignalsEnabled(zBooleanValue4);
        SignalClientConfig config = (SignalClientConfig) configBuilder.build();
        BackgroundExecutor executor = SharedExecutors.DEFAULT;
        FabCallback instance;
        // The first collector builds the shared FabCallback with its config; later collectors
        // reuse it, and their own config is ignored.
        synchronized (FabCallback.LOCK) {
            instance = FabCallback.instance;
            if (instance == null) {
                instance = new FabCallback(context, executor, config);
                FabCallback.instance = instance;
            }
        }
        this.client = instance;
        // start() runs for every collector, also when the instance was reused.
        this.client.start();
    }

    @Override // unnamed.SignalSource
    public final void setStackTrace(StackTraceElement[] stackTraceElementArr) {
        SignalEngine engine = (SignalEngine) this.client.engine;
        StackTraceBuffer buffer = engine.state.stackTraces;
        List listAsList = Arrays.asList(stackTraceElementArr);
        // Cleared and refilled under the buffer's lock, so code holding that lock sees the old or
        // the new trace whole.
        synchronized (buffer) {
            ArrayList arrayList = buffer.elements;
            arrayList.clear();
            arrayList.addAll(listAsList);
        }
    }

    @Override // unnamed.SignalSource
    public final String getQuerySignals(Context context) {
        return this.client.collectSignals(context);
    }

    @Override // unnamed.SignalSource
    public final void onTouchEvent(MotionEvent motionEvent) {
        // Null events are ignored.
        if (motionEvent == null) {
            return;
        }
        this.client.recordTouch(motionEvent);
    }

    @Override // unnamed.SignalSource
    public final String getViewSignals(Context context, View view, Activity activity) {
        SignalEngine engine = (SignalEngine) this.client.engine;
        LatencyTracker tracker = engine.tracker;
        OperationLogger logger = engine.logger;
        OperationTrace trace = logger.startOperation(4);
        try {
            trace.begin();
            ClientHolder holder = engine.clientHolder;
            AsyncValue ready;
            synchronized (holder) {
                ready = holder.readyFuture;
                if (ready == null) {
                    // A missing future gives a NullPointerException, which the Throwable catch
                    // records on the trace and rethrows.
                    throw null;
                }
            }
            // Waits at most engine.timeoutMs. The transform runs on whichever thread completes
            // ready.
            return (String) AsyncUtil.transform(ready, new SignalTask(engine, context, view, activity, 7), InlineExecutor.INSTANCE)
                    .get(engine.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // Timeout logs event 57 and returns "17" without failing the trace. Execution failure
            // returns "3"; interruption returns "".
            logger.logEvent(57);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            trace.fail(cause != null ? cause : e);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException clears.
            Thread.currentThread().interrupt();
            trace.fail(e);
            return "";
        } catch (Throwable e) {
            trace.fail(e);
            throw e;
        } finally {
            // The trace ends and the tracker stops on every path, including rethrows.
            trace.end();
            tracker.stop();
        }
    }

    @Override // unnamed.SignalSource
    public final String getSignals(Context context) {
        return this.client.collectSignals(context);
    }

    @Override // unnamed.SignalSource
    public final void setView(View view) {
    }

    @Override // unnamed.SignalSource
    public final void simulateTouch(int x, int y, int offsetMs) {
        DisplayScaler displayScaler = AdServices.INSTANCE.displayScaler;
        Context context = this.context;
        // The down event scales x with scaleForContext; move and up scale both axes from the
        // display metrics.
        float fB = DisplayScaler.scaleForContext(context, x);
        float fP = DisplayScaler.scale(context.getResources().getDisplayMetrics(), y);
        // All three events share downTime 0 and eventTime offsetMs. Actions 0, 2, 1 are DOWN,
        // MOVE, UP, and each event is recycled once recorded.
        long eventTime = offsetMs;
        MotionEvent down = MotionEvent.obtain(0L, eventTime, 0, fB, fP, 0);
        FabCallback client = this.client;
        client.recordTouch(down);
        down.recycle();
        MotionEvent move = MotionEvent.obtain(0L, eventTime, 2, DisplayScaler.scale(context.getResources().getDisplayMetrics(), x),
                DisplayScaler.scale(context.getResources().getDisplayMetrics(), y), 0);
        client.recordTouch(move);
        move.recycle();
        MotionEvent up = MotionEvent.obtain(0L, eventTime, 1, DisplayScaler.scale(context.getResources().getDisplayMetrics(), x),
                DisplayScaler.scale(context.getResources().getDisplayMetrics(), y), 0);
        client.recordTouch(up);
        up.recycle();
    }

    @Override // unnamed.SignalSource
    public final String getClickSignals(Context context, String str, View view) {
        return this.client.collectClickSignals(context, str, view);
    }

    @Override // unnamed.SignalSource
    public final String getClickSignalsWithActivity(Context context, String str, View view, Activity activity) {
        // The activity is not used.
        return this.client.collectClickSignals(context, str, view);
    }
}
