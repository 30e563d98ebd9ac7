package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

/**
 * One Runnable whose work is picked by kind; first and second hold its two arguments, and what
 * types they must be depends on kind.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable2(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes kind to 5, so run() goes to notifyResult with the task in first and the dispatcher in
     * second.
     */
    public TaskRunnable2(TaskDispatcher callbackSingleton, kj4 task) {
        this.kind = 5;
        this.second = callbackSingleton;
        this.first = task;
    }

    /**
     * Passes the task's result to the dispatcher's success listener while holding the dispatcher's
     * lock, so it cannot interleave with other code using that lock.
     */
    private final void notifyResult() {
        synchronized (((TaskDispatcher) this.second).lock) {
            ((SuccessListener) ((TaskDispatcher) this.second).task).onSuccess(((kj4) this.first).c());
        }
    }

    private final void reportStatus() {
        AudioEventForwarder forwarder = (AudioEventForwarder) this.first;
        // Waits for pending updates to the counters to finish.
        synchronized ((DecoderStats) this.second) {
        }
        String deviceDescription = PlatformInfo.deviceDescription;
        AnalyticsDispatcher dispatcher = forwarder.listener.player.analyticsCollector;
        dispatcher.sendEvent(dispatcher.eventTimeFor((MediaPeriodKey) dispatcher.periodTracker.readingPeriod), 1013,
                new ListenerEvent(29, (byte) 0));
    }

    /**
     * The listener is told before the session lock is taken. The reset and the runnable then run
     * under one lock hold, so no other holder sees the session between them.
     */
    private final void flushAndRun() {
        FlushRequest pdscatalog = (FlushRequest) this.first;
        Runnable4 audioCapabilities = (Runnable4) this.second;
        ((FlushListener) pdscatalog.listener).onFlush();
        SessionState sizeI = (SessionState) pdscatalog.session;
        synchronized (sizeI.lock) {
            sizeI.reset();
            audioCapabilities.run();
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Both are reused: i2 is the drain index in case 1 and the live flag in the default case;
        // i is the data type in the default case.
        int i = 1;
        int i2 = 0;
        switch (kind) {
            case 0:
                Context context = (Context) this.first;
                LoggerRequest objectPool = (LoggerRequest) this.second;
                EventLogger serviceStatus = EventLogger.create(context, "GLAS");
                objectPool.result.set(serviceStatus);
                return;
            case 1:
                IBinder service = (IBinder) this.second;
                int i3 = OverlayServiceStub.version;
                LmdOverlayService iInterface = null;
                if (service != null) {
                    // A binder from the same process returns its local implementation; any other
                    // binder is wrapped in a proxy.
                    IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
                    if (queryLocalInterface instanceof LmdOverlayService) {
                        iInterface = (LmdOverlayService) queryLocalInterface;
                    } else {
                        iInterface = new LmdOverlayServiceProxy(service, "com.google.android.play.core.lmd.protocol.ILmdOverlayService", 4);
                    }
                }
                OverlayConnection connection = (OverlayConnection) this.first;
                OverlayClient client = (OverlayClient) connection.client;
                client.service = iInterface;
                PlayCoreLogger logger = (PlayCoreLogger) client.logger;
                logger.info("linkToDeath");
                try {
                    LmdOverlayService obj = (LmdOverlayService) ((OverlayClient) connection.client).service;
                    if (obj != null) {
                        ((RemoteProxy) obj).remote.linkToDeath((DeathHandler) ((OverlayClient) connection.client).deathRecipient, 0);
                    } else {
                        // A null binder ends here with a NullPointerException. That is not a
                        // RemoteException, so it escapes the catch and the pending calls below are
                        // never run.
                        throw null;
                    }
                } catch (RemoteException e) {
                    OverlayClient failedClient = (OverlayClient) connection.client;
                    ((PlayCoreLogger) failedClient.logger).error(e, "linkToDeath failed", new Object[0]);
                }
                OverlayClient readyClient = (OverlayClient) connection.client;
                // Binding is marked finished before the queued calls are drained.
                readyClient.binding = false;
                synchronized (((ArrayList) readyClient.pendingCalls)) {
                    ArrayList pendingCalls = (ArrayList) readyClient.pendingCalls;
                    // The size is read once. A call queued while draining is not run, and the
                    // clear below drops it.
                    int size = pendingCalls.size();
                    while (i2 < size) {
                        Object call = pendingCalls.get(i2);
                        i2++;
                        ((Runnable) call).run();
                    }
                    ((ArrayList) readyClient.pendingCalls).clear();
                }
                return;
            case 2:
                OverlayClient overlayClient = (OverlayClient) this.first;
                Runnable runnable = (Runnable) this.second;
                // A RuntimeException from the call is logged and dropped, so it never reaches the
                // thread running this task.
                try {
                    runnable.run();
                    return;
                } catch (RuntimeException e2) {
                    PlayCoreLogger ho32 = (PlayCoreLogger) overlayClient.logger;
                    ho32.errorWithCause("error caused by ", e2);
                    return;
                }
            case 3:
                ((TaskProcessor) this.first).process((ProcessorTask) this.second);
                return;
            case 4:
                ((WindowHost) ((BackgroundLoader) this.first).host).activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.second);
                return;
            case 5:
                notifyResult();
                return;
            case 6:
                MediaMetricsReporter audioListener = (MediaMetricsReporter) this.first;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.second;
                MetricsCompat.reportPlaybackState(audioListener.playbackSession, playbackStateEvent);
                return;
            case 7:
                MediaMetricsReporter audioListener2 = (MediaMetricsReporter) this.first;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) this.second;
                MetricsCompat.reportPlaybackMetrics(audioListener2.playbackSession, playbackMetrics);
                return;
            case 8:
                ActionCallback actionCallback = (ActionCallback) this.first;
                ((PendingAction) this.second).execute();
                actionCallback.onComplete();
                return;
            case 9:
                reportStatus();
                return;
            case 10:
                RoutingChangeListener audioListener3 = (RoutingChangeListener) this.first;
                AudioRouting audioCapabilities = (AudioRouting) this.second;
                AudioDeviceInfo routedDevice = AudioRoutingCompat.getRoutedDevice(audioCapabilities);
                // With no routed device, nothing is posted.
                if (routedDevice != null) {
                    ((Handler) audioListener3.handler).post(new Runnable4(audioListener3, 11, routedDevice));
                }
                return;
            case 11:
                flushAndRun();
                return;
            case 12:
                HsdpClient hsdpClientImpl = (HsdpClient) this.first;
                Bundle dnt = (Bundle) this.second;
                try {
                    HsdpService hsdpService = (HsdpService) hsdpClientImpl.connection.service;
                    // If the service is not connected, the request is dropped without a log.
                    if (hsdpService != null) {
                        HsdpCallback hsdpCallback = hsdpClientImpl.callback;
                        RemoteProxy proxy = (HsdpServiceProxy) hsdpService;
                        Parcel data = proxy.obtainData();
                        int i4 = ParcelCompat.marker;
                        // The 1 marks the bundle as present, as AIDL does before a Parcelable
                        // argument.
                        data.writeInt(1);
                        dnt.writeToParcel(data, 0);
                        if (hsdpCallback == null) {
                            data.writeStrongBinder(null);
                        } else {
                            data.writeStrongBinder(hsdpCallback);
                        }
                        proxy.transactOneway(data, 4);
                    }
                } catch (DeadObjectException e3) {
                    // DeadObjectException extends RemoteException, so it must be caught first to
                    // get its own message.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e3);
                } catch (RemoteException e4) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e4);
                }
                return;
            default:
                ProgressivePeriod internalPlayer = (ProgressivePeriod) this.first;
                SeekableMap timeline = (SeekableMap) this.second;
                // With ICY headers the seek map becomes unseekable with the same unset duration
                // tested below, but durationUs is still taken from the timeline.
                internalPlayer.seekMap = internalPlayer.icyHeaders == null ? timeline : new UnseekableMap(-9223372036854775807L, 0L);
                internalPlayer.durationUs = timeline.getDurationUs();
                // The stream counts as live only when its length is unknown and the timeline has
                // no duration. Live gives data type 7; otherwise it is 1.
                if (!internalPlayer.lengthKnown && timeline.getDurationUs() == -9223372036854775807L) {
                    i2 = 1;
                }
                internalPlayer.live = i2 != 0;
                if (1 == i2) {
                    i = 7;
                }
                internalPlayer.dataType = i;
                // After preparation, changes go to the listener; before it, preparation is tried
                // instead.
                if (internalPlayer.prepared) {
                    internalPlayer.listener.onSourceInfoRefreshed(internalPlayer.durationUs, timeline, i2 != 0);
                } else {
                    internalPlayer.maybeFinishPrepare();
                }
                return;
        }
    }
}
