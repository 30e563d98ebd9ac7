/*
 * Each constructor sets kind and a target object, and each interface method casts target to the
 * type it needs. A method therefore works only on an instance built by the constructor that stored
 * that type; any other instance fails with a ClassCastException or a NullPointerException. The
 * constructors that take ad objects do their work at construction: they re-wrap a context or
 * collect native images, and failures from the remote calls are logged rather than thrown. The
 * remaining methods forward events: connection changes with notifyAll on a shared lock, install
 * results to a receiver, loaded ads or failures to a callback, and menu events to a window.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import my.zalritor.app.ActivationSettingsActivity;
import my.zalritor.app.MainActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.app.TextFilterActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

// One class for many small callbacks; kind selects the behaviour where a method serves several.
public final class CallbackHolder implements Factory, Notifier, Provider2, MenuCloseListener, Lifecycle, ValueConsumer, ItemCollector, ServiceConnectionListener, FutureCallback2, InstallDiagnostics, SettingsStore {
    /**
     * Shared by every instance built with the default branch of the int constructor, where it is
     * combined with DefaultSpecs.BASE.
     */
    public static final ModuleSpec DEFAULT_SPEC = new ModuleSpec(2, (byte) 0);

    /**
     * Kind 28 gets a fresh AtomicBoolean set to false; every other kind gets a CompositeSpec.
     */
    public CallbackHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                this.target = atomicBoolean;
                break;
            default:
                // reading the marker makes sure the registry is initialised first
                int marker = ModuleRegistry.initMarker;
                SpecComponent[] components = new SpecComponent[]{DefaultSpecs.BASE, DEFAULT_SPEC};
                CompositeSpec compositeSpec = new CompositeSpec(components);
                this.target = compositeSpec;
                break;
        }
    }

    /**
     * The flag is ignored and target stays null. Only methods that never read target, such as
     * onProfileCompressed, suit such an instance.
     */
    public CallbackHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public CallbackHolder(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.kind = 8;
        this.target = new GestureDetector(context, onGestureListener, null);
    }

    public CallbackHolder(ViewGroup viewGroup) {
        this.kind = 17;
        this.target = viewGroup.getOverlay();
    }

    public CallbackHolder(EditText editText) {
        this.kind = 6;
        this.target = new MultiTypeHolder(editText);
    }

    /**
     * If the delegate's context cannot be unwrapped, the failure is logged and the delegate is
     * left unchanged. Otherwise that context is wrapped in AdViewContext and set back on the
     * delegate.
     */
    public CallbackHolder(NativeAdViewDelegate delegate) {
        this.kind = 25;
        this.target = delegate;
        Context context;
        try {
            // lets the RemoteException handler below compile
            if (false) {
                throw (RemoteException) null;
            }
            context = (Context) BannerAdContext.unwrap(delegate.getContextHolder());
        } catch (NullPointerException | RemoteException e) {
            AdLog.error("", e);
            context = null;
        }
        if (context != null) {
            AdViewContext adViewContext = new AdViewContext(context);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((NativeAdViewDelegate) this.target).setContextHolder(new BannerAdContext(adViewContext));
            } catch (RemoteException e2) {
                AdLog.error("", e2);
            }
        }
    }

    /**
     * A failed initialize() is only logged; the images are still read. Entries that are not
     * binders, or whose interface comes back null, are skipped, so the list can be shorter than
     * getImages().
     */
    public CallbackHolder(NativeAdSource source) {
        this.kind = 27;
        this.target = new ArrayList<>();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            source.initialize();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            Iterator it = source.getImages().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                NativeAdImage image;
                if (next instanceof IBinder) {
                    image = NativeAdImageStub.asInterface((IBinder) next);
                } else {
                    image = null;
                }
                if (image != null) {
                    ((ArrayList) this.target).add(new NativeImage(image));
                }
            }
        } catch (RemoteException e2) {
            AdLog.error("", e2);
        }
    }

    private final void ignoreFailure(Throwable e) {}

    /**
     * Only kind 22 reacts: it posts a FailureEvent with the throwable's message, which may be
     * null. Every other kind ignores the failure.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 22:
                AdLoadCallback callback = (AdLoadCallback) this.target;
                String message = th.getMessage();
                synchronized (callback) {
                    callback.post(new FailureEvent(message, 4));
                }
                break;
        }
    }

    /**
     * The cause is ignored. Clearing the service and calling notifyAll wakes any thread waiting on
     * the lock, so that thread sees the disconnect.
     */
    @Override
    public void disconnect(int cause) {
        AdsModuleFactory adsModuleFactory = (AdsModuleFactory) this.target;
        synchronized (adsModuleFactory.lock) {
            adsModuleFactory.service = null;
            adsModuleFactory.lock.notifyAll();
        }
    }

    /**
     * The lock is notified on every path, so waiters wake whether a service was obtained, the
     * client was absent or the binder had died. A dead binder also resets the connection.
     */
    @Override
    public void connect() {
        AdsModuleFactory adsModuleFactory = (AdsModuleFactory) this.target;
        synchronized (adsModuleFactory.lock) {
            try {
                CacheClient client = (CacheClient) adsModuleFactory.client;
                if (client != null) {
                    adsModuleFactory.service = (CacheService) client.getService();
                }
            } catch (DeadObjectException e) {
                int level = AdLog.level;
                AdLog.error("Unable to obtain a cache service instance.", e);
                ((AdsModuleFactory) this.target).resetConnection();
            }
            ((AdsModuleFactory) this.target).lock.notifyAll();
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The snapshot is built from the node's parent, not the node itself.
     */
    @Override
    public Object copyState() {
        StateNode node = (StateNode) this.target;
        return new StateSnapshot(16, (StateNode) node.parent);
    }

    /**
     * The allMenusClosing flag is not used; every close is forwarded.
     */
    @Override
    public void dispatchMenuItem(Event menuItem, boolean allMenusClosing) {
        ((ActionBarHost) target).onMenuClosed(menuItem);
    }

    /**
     * Maps the code to its name, with 9 and unknown codes giving an empty string. Codes 6, 7 and 8
     * are logged as errors with data cast to Throwable, so for those codes data must be a
     * Throwable or null. For example, 7 logs "RESULT_IO_EXCEPTION" at error level. The code is
     * always passed on to the receiver.
     */
    @Override
    public void onInstallResult(int resultCode, Object data) {
        String str;

        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    /**
     * Builds one TrackCandidate per track, using the matching entry of type, so type needs at
     * least trackGroup.length entries. The array starts at four slots; with six tracks, adding the
     * fifth copies it into a larger array. Only the first count slots go into the result.
     */
    @Override
    public ProtoCollection buildItems(int token, MediaTrackGroup trackGroup, int[] type) {
        ProtoListIterator emptyIterator = ProtoList.EMPTY_ITERATOR;
        CommonOps.checkNonNegative("initialCapacity", 4);
        Object[] objArr = new Object[4];
        int count = 0;

        for (int index = 0; index < trackGroup.length; ++index) {
            TrackCandidate candidate = new TrackCandidate(token, trackGroup, index, (SelectionParameters) this.target, type[index]);
            int length = objArr.length;
            int newCount = count + 1;
            int capacity = CapacityHelper.expandedCapacity(length, newCount);
            if (capacity > length) {
                objArr = Arrays.copyOf(objArr, capacity);
            }

            objArr[count] = candidate;
            count = newCount;
        }

        return ProtoList.fromArray(objArr, count);
    }

    /**
     * Each call builds a new ConfigHolder with fresh Clock2 and PurchaseOffers objects; nothing is
     * cached.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextProvider) this.target).context;
        return new ConfigHolder(2, context, new Clock2(), new PurchaseOffers());
    }


    /**
     * The tip dialog task runs on the activity's UI thread. If posting it fails, the error is
     * logged instead of thrown.
     */
    public void showVoiceTip() {
        SpeechSettingsAdvancedActivity speechSettingsAdvancedActivity = (SpeechSettingsAdvancedActivity) this.target;
        try {
            speechSettingsAdvancedActivity.runOnUiThread(new TtsTipDialogTask(speechSettingsAdvancedActivity));
        } catch (Exception e) {
            CallbackHolder appLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("voice data tip start", e);
        }
    }

    /**
     * A null status counts as ready. A status that is present but unsuccessful leaves state
     * unchanged.
     */
    @Override
    public void markReady(Object status) {
        LoadTracker tracker = (LoadTracker) this.target;
        LoadResult result = (LoadResult) status;
        if (result.status != null) {
            if (!result.status.isSuccess()) {
                return;
            }
        }
        tracker.state = 1;
    }


    /**
     * Kind 22 posts a SuccessEvent with the loaded ad. Any other kind treats target as an
     * AdRequestTask, builds tracking URLs with obj as the string value and sends them. The send
     * mode is 2 when device info is enabled for the task's context, otherwise 1.
     */
    @Override
    public void handleValue(Object obj) {
        switch (this.kind) {
            case 22:
                AdLoadCallback callback = (AdLoadCallback) this.target;
                LoadedAd loadedAd = (LoadedAd) obj;
                synchronized (callback) {
                    callback.post(new SuccessEvent(3, loadedAd));
                }
                break;
            default:
                AdRequestTask task = (AdRequestTask) this.target;
                TrackingUrlBuilder urlBuilder = task.urlBuilder;
                AdRequestInfo request = task.request;
                AdResponseInfo response = task.response;
                ArrayList urls = urlBuilder.build(request, response, false, "", (String) obj, response.urls, null, null);
                int i = true != Clock.instance.deviceInfo.isEnabledFor(task.context) ? 1 : 2;
                task.pinger.send(i, urls);
                break;
        }
    }

    /**
     * With no delegate attached there is nothing to clear, and the method returns quietly.
     */
    public void clearMediaContent() {
        MediaViewDelegate delegate = ((MediaViewHolder) this.target).delegate;
        if (delegate == null) {
            return;
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            delegate.setMediaContent(null);
        } catch (RemoteException e) {
            AdLog.error("Unable to call setMediaContent on delegate", e);
        }
    }

    /**
     * Returns true even when the window has no callback, so the menu opens either way.
     */
    @Override
    public boolean onMenuOpened(Event menuItem) {
        Window.Callback windowCallback = ((ActionBarHost) this.target).window.getCallback();
        if (windowCallback != null) {
            windowCallback.onMenuOpened(108, menuItem);
        }
        return true;
    }

}
