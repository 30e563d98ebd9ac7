/*
 * Bundles several unrelated helpers behind one int kind and three Object slots, each filled by its
 * own constructor. Kind 5 wraps a styled-attribute TypedArray: obtainAttributes creates it, the
 * resolve methods and getFont read it with compat lookups first, and recycle must come last. Kind
 * 0 is the lazy process-wide instance, whose adapter creator is stored once and comes from a
 * reflectively loaded lite SDK binder when one is available. Other kinds act as callbacks or
 * builders: JavaScript engine load failure, web view load results, transport contexts, MAC and
 * signature keys with output prefixes, caption tracks and a debug toString. After construction,
 * only setBackendName and getFont reassign a slot; the other methods read the slots or fill the
 * objects held in them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import my.zalritor.app.MyZalriTorApp;

/**
 * Multi-purpose holder: the constructor sets `kind` and fills first/second/third with
 * kind-specific types, and each method below casts those slots for one kind only. Calling a method
 * meant for another kind throws ClassCastException.
 */
public final class ConfigHolder implements FailureCallback, DatabaseFunction, WebViewLoadListener, HolderCallback {
    /**
     * Process-wide instance, created lazily by obtainInstance while holding the class lock.
     */
    public static ConfigHolder instance = null;

    /**
     * Generic form for kinds without a dedicated constructor. The slots are stored unchecked, so
     * build, buildKey and buildRsaKey report missing values only when they are called. For
     * example, build expects a String, a byte[] or null, and a Priority, in that order.
     */
    public ConfigHolder(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The boolean only selects this overload; all three slots start null.
     */
    public ConfigHolder(int kind, boolean unused) {
        this.kind = kind;
        this.first = null;
        this.second = null;
        this.third = null;
    }

    /**
     * Kind 17. Holds the application context rather than the caller's. With a null context, first
     * stays null and second holds ContextFallback.DEFAULT.
     */
    public ConfigHolder(Context context) {
        this.kind = 17;
        this.first = context != null ? context.getApplicationContext() : null;
        if (context == null) {
            this.second = ContextFallback.DEFAULT;
        }
    }

    /**
     * Kind 0, built by obtainInstance. The AtomicReference in third is filled at most once by
     * setAdapterCreator.
     */
    public ConfigHolder(Context context, LiteSdkInfoBinder sdkInfo) {
        this.kind = 0;
        // An empty reference is what lets the first compareAndSet(null, ...) in setAdapterCreator
        // succeed.
        this.third = new AtomicReference();
        this.first = context;
        this.second = sdkInfo;
    }

    public ConfigHolder(Runnable runnable) {
        this.kind = 3;
        // Iterators of a copy-on-write list work on a snapshot, so iterating it never conflicts
        // with adds from other threads.
        this.second = new CopyOnWriteArrayList();
        this.third = new HashMap();
        this.first = runnable;
    }

    /**
     * Kind 5. The caller must call recycle() once reading is done.
     */
    public ConfigHolder(Context context, TypedArray typedArray) {
        this.kind = 5;
        this.first = context;
        this.second = typedArray;
    }

    public ConfigHolder(ExecutorService executorService) {
        this.kind = 6;
        // The handler is bound to the main looper explicitly, so this constructor also works on a
        // background thread that has no looper of its own.
        Handler handler = new Handler(Looper.getMainLooper());
        this.second = handler;
        // DeferredAction receives this holder before first is assigned; if it called execute from
        // its own constructor, first would still be null.
        this.third = new DeferredAction(0, this);
        // execute forwards every task to this wrapper and never to the raw executor service.
        this.first = new WrappedExecutor(executorService);
    }

    /**
     * Kind 7. There is one output slot per format in the list, and buildCaptionTracks fills each
     * slot at the same index.
     */
    public ConfigHolder(List list) {
        this.kind = 7;
        this.first = list;
        this.second = new TrackOutputSink[list.size()];
        this.third = new CallbackWrapper(new IndexedCallback(16, this));
    }

    /**
     * Kind 14 gets a LinkedValueHolder node and every other kind gets a ValueHolder node. Both
     * slots start at that same node. toString walks from second.next, so this first node is never
     * printed.
     */
    public ConfigHolder(String str, int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                LinkedValueHolder linkedHolder = new LinkedValueHolder(4, false);
                this.second = linkedHolder;
                this.third = linkedHolder;
                this.first = str;
                return;
            default:
                ValueHolder holder = new ValueHolder(4);
                this.second = holder;
                this.third = holder;
                this.first = str;
                return;
        }
    }

    public ConfigHolder(AdSession session, ResourceSource source) {
        this.kind = 13;
        this.first = session;
        ResourceLoader loader = new ResourceLoader(source);
        this.second = loader;
        // The settings reference is read once here. Assigning a new object to session.settings
        // later does not reach the SettingsAwareLoader in third.
        SessionSettings settings = session.settings;
        this.third = new SettingsAwareLoader(loader, settings);
    }

    public ConfigHolder(JavascriptEngineManager engineManager, JavascriptEngine engine, EngineLoadEvent loadEvent) {
        this.kind = 9;
        // The engine goes in first, the event in second and the manager in third, which is the
        // order onFailure casts them in.
        this.first = engine;
        this.second = loadEvent;
        this.third = engineManager;
    }

    /**
     * Passing 0 as defStyleRes means only defStyleAttr can supply defaults.
     */
    public static ConfigHolder obtainAttributes(Context context, AttributeSet attributeSet, int[] iArr, int defStyleAttr) {
        // The returned holder owns the new TypedArray. The resolve methods and getFont read it
        // until recycle releases it.
        return new ConfigHolder(context, context.obtainStyledAttributes(attributeSet, iArr, defStyleAttr, 0));
    }

    /**
     * The check and the creation share one lock, so two threads cannot each build an instance.
     * Once an instance exists, the context argument is ignored.
     */
    public static ConfigHolder obtainInstance(Context context) {
        ConfigHolder configHolder;
        synchronized (ConfigHolder.class) {
            configHolder = instance;
            if (configHolder == null) {
                // Only the application context is kept, so the singleton never retains a caller's
                // activity or service context.
                Context applicationContext = context.getApplicationContext();
                // The flag value is unboxed directly, so it must be non-null.
                long maxVersion = (Long) SdkFlags.maxLiteSdkVersion.get();
                LiteSdkInfoBinder sdkInfo = null;
                // Lite SDK info is loaded only when the flag is positive and no greater than this
                // bound. Otherwise sdkInfo stays null and setAdapterCreator uses its argument.
                if (maxVersion > 0L && maxVersion <= 262180000L) {
                    try {
                        // The loaded class must have a (Context) constructor and be an IBinder.
                        // Any reflection or cast failure is logged and leaves sdkInfo null; it
                        // does not fail creation.
                        sdkInfo = LiteSdkInfoStub.asInterface((IBinder) applicationContext.getClassLoader()
                                .loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo")
                                .getConstructor(Context.class).newInstance(applicationContext));
                    } catch (ClassCastException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        int logLevel = AdLog.minLevel;
                        AdLog.warn("Failed to retrieve lite SDK info.", e);
                    }
                }
                // This is the only assignment, and it happens inside the lock, so a process gets
                // one instance even when sdkInfo could not be loaded.
                instance = new ConfigHolder(applicationContext, sdkInfo);
                configHolder = instance;
            }
        }
        return configHolder;
    }

    /**
     * Kind 9. The state change, the engine release and the report all happen under the manager's
     * lock, so anything else taking that lock sees them together.
     */
    @Override // unnamed.FailureCallback
    public final void onFailure() {
        AdLog.debug("loadNewJavascriptEngine (failure): Trying to acquire lock");
        // third holds the manager and first holds the engine being loaded. The lock is the
        // manager's own field, shared with whatever else changes its state.
        JavascriptEngineManager engineManager = (JavascriptEngineManager) this.third;
        synchronized (engineManager.lock) {
            AdLog.debug("loadNewJavascriptEngine (failure): Lock acquired");
            engineManager.state = 1;
            AdLog.debug("Failed loading new engine. Marking new engine destroyable.");
            ((JavascriptEngine) this.first).release();
            // The failure is reported only when the flag is on and a reporter is set.
            if (((Boolean) EngineFlags.reportEngineFailure.get()).booleanValue()) {
                EventReporter reporter = engineManager.eventReporter;
                if (reporter != null) {
                    // The load event passed at construction is filled in here, so when it is
                    // built, its message and success flag describe this failure.
                    EngineLoadEvent loadEvent = (EngineLoadEvent) this.second;
                    loadEvent.setMessage("Failed loading new engine");
                    loadEvent.setSuccess(false);
                    reporter.report(loadEvent.build());
                }
            }
        }
        AdLog.debug("loadNewJavascriptEngine (failure): Lock released");
    }

    /**
     * first is backendName, second the extras and third the priority; second may be null. Missing
     * names accumulate, e.g. both missing gives "Missing required properties: backendName
     * priority".
     */
    public final BackendTransportContext build() {
        String str = "";
        if (((String) this.first) == null) {
            str = " backendName";
        }
        if (((Priority) this.third) == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new BackendTransportContext((String) this.first, (byte[]) this.second, (Priority) this.third);
        }
        // The null return is reached only if illegalState returns normally instead of throwing.
        Log2.illegalState("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Kind 6 only. The task goes to the WrappedExecutor built in the constructor, never to the
     * main-thread handler in second.
     */
    public final void execute(Runnable runnable) {
        ((WrappedExecutor) this.first).execute(runnable);
    }

    /**
     * Resolves through PermissionCompat by resource id first. It falls back to the TypedArray's
     * own value when the attribute is absent, has no resource id (0), or the lookup returns null.
     */
    public final ColorStateList resolveColorStateList(int i) {
        Object obj = this.second;
        // Absent attributes skip the compat path. Inline values such as a literal color have no
        // resource id, so getResourceId returns the default 0 and they also use the TypedArray's
        // own lookup.
        if (((TypedArray) obj).hasValue(i)) {
            int resourceId = ((TypedArray) obj).getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = PermissionCompat.getColorStateList((Context) this.first, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) obj).getColorStateList(i);
    }

    /**
     * Unlike resolveColorStateList, a non-zero resource id always returns the CompatResources
     * result, even if that is null.
     */
    public final Drawable resolveDrawable(int i) {
        Object obj = this.second;
        if (((TypedArray) obj).hasValue(i)) {
            int resourceId = ((TypedArray) obj).getResourceId(i, 0);
            if (resourceId != 0) {
                return CompatResources.getDrawable((Context) this.first, resourceId);
            }
        }
        // Reached for absent attributes and non-reference values; the TypedArray's own getDrawable
        // does the conversion.
        return ((TypedArray) obj).getDrawable(i);
    }

    /**
     * Returns null instead of reading the TypedArray directly. The manager is shared, so the
     * lookup runs under its monitor.
     */
    public final Drawable resolveCachedDrawable(int i) {
        if (((TypedArray) this.second).hasValue(i)) {
            int resourceId = ((TypedArray) this.second).getResourceId(i, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.get();
                Context context = (Context) this.first;
                synchronized (manager) {
                    return manager.delegate.getDrawable(context, resourceId, true);
                }
            }
        }
        return null;
    }

    /**
     * third caches one TypedValue, created on first use and reused on later calls. Returns null
     * when there is no resource id or the context is restricted.
     */
    public final Typeface getFont(int index, int style, FontCallback callback) {
        // There is no hasValue check, because an absent attribute also yields the default 0 and
        // therefore the null result.
        int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
        if (resourceId != 0) {
            TypedValue typedValue = (TypedValue) this.third;
            if (typedValue == null) {
                typedValue = new TypedValue();
                this.third = typedValue;
            }
            Context context = (Context) this.first;
            ThreadLocal cache = FontResources.typedValueCache;
            // A restricted context skips loading entirely, but the TypedValue created above stays
            // cached in third.
            if (!context.isRestricted()) {
                return FontResources.loadFont(context, resourceId, typedValue, style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * first is the queue, second the payload and third the string. The work is only handed to the
     * queue's executor; this returns null, not the task's result.
     */
    @Override // unnamed.DatabaseFunction
    public final Object apply(Object obj) {
        // Throws ClassCastException unless obj is an SQLiteDatabase. A new task is built on every
        // call, so one holder can queue several runs.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ((DatabaseTaskQueue) this.first).executor.execute(new TaskRunnable(database, (String) this.third, (TaskPayload) this.second, 25, false));
        return null;
    }

    /**
     * Call exactly once, after all reads; the TypedArray must not be used afterwards.
     */
    public final void recycle() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * The first value stored wins and later calls leave it unchanged. With the flag on, the lite
     * SDK creator is preferred. A null binder, a RemoteException or a null result falls back to
     * the argument.
     */
    public final void setAdapterCreator(AdapterCreatorHandle fallbackCreator) {
        AdapterCreatorHandle adapterCreator;
        // third is the AtomicReference made by the kind 0 constructor, so calling this on any
        // other kind fails at this cast.
        AtomicReference atomicReference = (AtomicReference) this.third;
        if (((Boolean) SdkFlags.useLiteSdkAdapterCreator.get()).booleanValue()) {
            LiteSdkInfoBinder sdkInfo = (LiteSdkInfoBinder) this.second;
            try {
                // A null sdkInfo skips the remote call. obtainInstance leaves it null when the
                // version flag is out of range or the reflection failed.
                adapterCreator = sdkInfo != null ? sdkInfo.getAdapterCreator() : null;
            } catch (RemoteException unused) {
                adapterCreator = null;
            }
            if (adapterCreator == null) {
                adapterCreator = fallbackCreator;
            }
            // Retries only while the slot is still null. If another thread stored first, this
            // value is dropped.
            do {
                // AtomicReference.compareAndSet does not fail spuriously, so a failure means the
                // slot already holds a value, and the loop condition then ends the loop.
                if (atomicReference.compareAndSet(null, adapterCreator)) {
                    return;
                }
            } while (atomicReference.get() == null);
            return;
        }
        // With the flag off, the binder in second is never consulted, even when it is non-null.
        do {
            if (atomicReference.compareAndSet(null, fallbackCreator)) {
                return;
            }
        } while (atomicReference.get() == null);
    }

    /**
     * first holds the params, second the key material and third the optional ID. The ID must be
     * present exactly when params.hasIdRequirement(). E.g. params for 16 bytes with 32-byte
     * material fails with "Key size mismatch".
     */
    public final AesCmacKey buildKey() {
        ByteSequence prefix;
        AesCmacParams params = (AesCmacParams) this.first;
        // If SecurityChecks.fail returns normally, the method yields null. The same holds for
        // every failure check below.
        if (params == null || ((KeyMaterial) this.second) == null) {
            SecurityChecks.fail("Cannot build without parameters and/or key material");
            return null;
        }
        if (params.keySizeBytes != ((ByteSequence) ((KeyMaterial) this.second).bytes).data.length) {
            SecurityChecks.fail("Key size mismatch");
            return null;
        }
        if (((AesCmacParams) this.first).hasIdRequirement() && ((Integer) this.third) == null) {
            SecurityChecks.fail("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((AesCmacParams) this.first).hasIdRequirement() && ((Integer) this.third) != null) {
            SecurityChecks.fail("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        KeyVariant variant = ((AesCmacParams) this.first).variant;
        // NO_PREFIX gets the empty prefix, LEGACY and CRUNCHY the legacy form, and TINK the Tink
        // form. Both prefixed forms use the ID, which the checks above guarantee is non-null when
        // required.
        if (variant == KeyVariant.AES_CMAC_NO_PREFIX) {
            prefix = OutputPrefix.EMPTY;
        } else if (variant == KeyVariant.AES_CMAC_LEGACY || variant == KeyVariant.AES_CMAC_CRUNCHY) {
            // LEGACY and CRUNCHY share one prefix form, so keys of those two variants with the
            // same ID get identical prefixes.
            prefix = OutputPrefix.legacy((Integer) this.third);
        } else {
            if (variant != KeyVariant.AES_CMAC_TINK) {
                // Reached only for a variant not listed above. As with the other failures, null
                // follows if illegalState returns.
                Log2.illegalState("Unknown AesCmacParametersParameters.Variant: ".concat(String.valueOf(variant)));
                return null;
            }
            prefix = OutputPrefix.tink((Integer) this.third);
        }
        AesCmacParams keyParams = (AesCmacParams) this.first;
        KeyMaterial keyMaterial = (KeyMaterial) this.second;
        // The ID is passed again, next to the prefix built from it.
        return new AesCmacKey(keyParams, keyMaterial, prefix, (Integer) this.third);
    }

    /**
     * Same checks as buildKey, with the modulus in second. A size mismatch throws
     * GeneralSecurityException directly rather than going through SecurityChecks.
     */
    public final RsaSsaPssKey buildRsaKey() throws GeneralSecurityException {
        ByteSequence prefix;
        if (((RsaSsaPssParams) this.first) == null) {
            SecurityChecks.fail("Cannot build without parameters");
            return null;
        }
        if (((BigInteger) this.second) == null) {
            SecurityChecks.fail("Cannot build without modulus");
            return null;
        }
        // bitLength counts up to the highest set bit, so a modulus for 2048-bit parameters must
        // have bit 2047 set. A smaller value reports 2047 or less and is rejected.
        int bitLength = ((BigInteger) this.second).bitLength();
        int size = ((RsaSsaPssParams) this.first).modulusSizeBits;
        if (bitLength != size) {
            // Capacity is 56 fixed characters plus the digits. E.g. 2047 against 2048 gives
            // 4+56+4=64 for "Got modulus size 2047, but parameters requires modulus size 2048".
            int capacity = String.valueOf(bitLength).length() + 56 + String.valueOf(size).length();
            String message = BuilderStrings.appendNumbers(new StringBuilder(capacity), "Got modulus size ", bitLength,
                    ", but parameters requires modulus size ", size);
            // Unlike the other failures in this method, this one always throws.
            throw new GeneralSecurityException(message);
        }
        if (((RsaSsaPssParams) this.first).hasIdRequirement() && ((Integer) this.third) == null) {
            SecurityChecks.fail("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((RsaSsaPssParams) this.first).hasIdRequirement() && ((Integer) this.third) != null) {
            SecurityChecks.fail("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        KeyVariant variant = ((RsaSsaPssParams) this.first).variant;
        // Same variant-to-prefix mapping as buildKey, using the RSA-SSA-PSS variant constants.
        if (variant == KeyVariant.RSA_SSA_PSS_NO_PREFIX) {
            prefix = OutputPrefix.EMPTY;
        } else if (variant == KeyVariant.RSA_SSA_PSS_LEGACY || variant == KeyVariant.RSA_SSA_PSS_CRUNCHY) {
            prefix = OutputPrefix.legacy((Integer) this.third);
        } else {
            if (variant != KeyVariant.RSA_SSA_PSS_TINK) {
                Log2.illegalState("Unknown RsaSsaPssParameters.Variant: ".concat(String.valueOf(variant)));
                return null;
            }
            prefix = OutputPrefix.tink((Integer) this.third);
        }
        RsaSsaPssParams keyParams = (RsaSsaPssParams) this.first;
        BigInteger bigInteger = (BigInteger) this.second;
        return new RsaSsaPssKey(keyParams, bigInteger, prefix, (Integer) this.third);
    }

    /**
     * Null is rejected and the previous name is kept.
     */
    public final void setBackendName(String str) {
        if (str != null) {
            // Any non-null string replaces the name and makes build's backendName check pass.
            this.first = str;
        } else {
            Log2.nullPointer("Null backendName");
        }
    }

    /**
     * With the flag on, a failed load reports an error carrying the code, description and URL.
     * With it off, success is always reported whatever the result. The tracker is attached only
     * when both it and the web view exist.
     */
    @Override // unnamed.WebViewLoadListener
    public final void onLoadResult(String description, int errorCode, String failingUrl, boolean success) {
        // All three slots are cast up front, so a holder of the wrong kind fails before the flag
        // is read.
        LoadCallback callback = (LoadCallback) this.third;
        NativeVideoLoader loader = (NativeVideoLoader) this.first;
        AdWebViewHolder webViewHolder = (AdWebViewHolder) this.second;
        if (((Boolean) ClientSingletons.instance.flags.get(FlagKeys.NATIVE_VIDEO_WEBVIEW_CHECK)).booleanValue()) {
            if (success) {
                // The tracker is read from the loader's ad state when this callback runs, not when
                // the holder is built.
                ViewTracker tracker = loader.adState.tracker;
                if (tracker != null && webViewHolder.getWebView() != null) {
                    webViewHolder.getWebView().attachTracker(tracker);
                }
                callback.onSuccess();
                return;
            }
            // Capacity is the fixed text (64 + 15 characters) plus the variable parts; it is only
            // a sizing hint.
            int capacity = String.valueOf(errorCode).length() + 64 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length();
            String message = BuilderStrings.appendStrings(new StringBuilder(capacity).append("Native Video WebView failed to load. Error code: ").append(errorCode)
                    .append(", Description: ").append(description), ", Failing URL: ", failingUrl);
            callback.onError(new LoadError(message, 1));
            return;
        }
        ViewTracker tracker2 = loader.adState.tracker;
        if (tracker2 != null && webViewHolder.getWebView() != null) {
            webViewHolder.getWebView().attachTracker(tracker2);
        }
        callback.onSuccess();
    }

    /**
     * Each format gets a new track of type 3. Its MIME type must be CEA-608 or CEA-708, or
     * checkArgument fails. A format without an id takes the allocator's formatId.
     */
    public final void buildCaptionTracks(ExtractorOutputSink extractorOutput, TrackIdAllocator idAllocator) {
        TrackOutputSink output;
        int i = 0;
        while (true) {
            Object obj = this.second;
            // The loop bound is the array length fixed at construction, so formats added to the
            // list after construction are ignored.
            if (i < ((TrackOutputSink[]) obj).length) {
                // generateNewId must run before trackId and formatId are read, so each format gets
                // its own track.
                idAllocator.generateNewId();
                idAllocator.checkInitialized();
                // The track is requested before the MIME check, so a format that fails the check
                // still has had track() called for it.
                output = extractorOutput.track(idAllocator.trackId, 3);
                TrackFormat format = (TrackFormat) ((List) this.first).get(i);
                String str = format.sampleMimeType;
                boolean isCaptionType = "application/cea-608".equals(str) || "application/cea-708".equals(str);
                // %s is filled with the rejected MIME type. A null type equals neither caption
                // type, so it is rejected too.
                CompatResources.checkArgument(isCaptionType, "Invalid closed caption MIME type provided: %s", str);
                String str2 = format.id;
                // An explicit format id is kept; only a null id is replaced.
                if (str2 == null) {
                    idAllocator.checkInitialized();
                    str2 = idAllocator.formatId;
                }
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.id = str2;
                // The container type is fixed to MPEG-TS; every other field is copied from the
                // given format.
                builder.setContainerMimeType("video/mp2t");
                // The sample MIME type is set from the value checked above, so only the two
                // caption types ever reach a track.
                builder.setSampleMimeType(str);
                builder.selectionFlags = format.selectionFlags;
                builder.language = format.language;
                builder.accessibilityChannel = format.accessibilityChannel;
                builder.initializationData = format.initializationData;
                // The format is sent to the track before the track is stored, so every filled
                // array slot already has its format.
                output.format(new TrackFormat(builder));
                ((TrackOutputSink[]) obj)[i] = output;
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Kinds 8 and 14 print as name{v1, v2}, e.g. "Foo{3, null}". Wrapping a value in Object[] and
     * trimming the outer brackets lets deepToString print primitive arrays by content: int[]{1,2}
     * prints as [1, 2].
     */
    @Override
    public final String toString() {
        // Any other kind, including one built by the (String, int) constructor with a different
        // code, falls back to Object.toString.
        switch (this.kind) {
            case 8:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.first);
                sb.append('{');
                ValueHolder holder = (ValueHolder) ((ValueHolder) this.second).next;
                String str = "";
                while (holder != null) {
                    Object obj = holder.value;
                    // The separator is empty for the first value and ", " afterwards, so one value
                    // prints as name{v} and an empty chain prints as name{}.
                    sb.append(str);
                    if (obj != null && obj.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb.append((CharSequence) deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(obj);
                    }
                    holder = (ValueHolder) holder.next;
                    str = ", ";
                }
                return sb.append('}').toString();
            case 14:
                StringBuilder sb2 = new StringBuilder(32);
                sb2.append((String) this.first);
                sb2.append('{');
                // Same walk as kind 8, over LinkedValueHolder nodes. Only the order of the array
                // test is reversed, and the printed text is the same.
                LinkedValueHolder linkedHolder = (LinkedValueHolder) ((LinkedValueHolder) this.second).next;
                String str2 = "";
                while (linkedHolder != null) {
                    Object obj2 = linkedHolder.value;
                    sb2.append(str2);
                    if (obj2 == null || !obj2.getClass().isArray()) {
                        sb2.append(obj2);
                    } else {
                        String deepToString2 = Arrays.deepToString(new Object[]{obj2});
                        sb2.append((CharSequence) deepToString2, 1, deepToString2.length() - 1);
                    }
                    linkedHolder = (LinkedValueHolder) linkedHolder.next;
                    str2 = ", ";
                }
                return sb2.append('}').toString();
            default:
                return super.toString();
        }
    }

}
