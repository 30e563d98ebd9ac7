/*
 * Gives one object three untyped slots, primary, secondary and tertiary, which each caller fills
 * for a single job: delivering logged events, picking a media extractor, keeping keyed entry pools
 * with eviction and logging, building AES-GCM and HMAC keys, gathering ad flag values,
 * preconnecting, bookkeeping for handed-out resources, sizing a floating action button and showing
 * an ad. The static app set ID helpers use only a Context and no slots. The pool methods
 * (addEntry, hasCapacity, logPoolState) share the pool map in primary, the config in secondary and
 * the metrics in tertiary, and they lock on this. The resource methods share the registration map
 * in primary and the manager in tertiary, and unregister expects an earlier acquire of the same
 * resource. prepareExtractor must run before getCurrentPosition returns anything other than -1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Each instance uses its three slots for a single role, set by the constructor or the caller: a
 * history queue, a pool collection, an extractor holder, a key builder, a flag collector and so
 * on. Every method casts the slots to its own types, so calling a method meant for another role
 * fails with ClassCastException.
 */
public final class SharedStateHolder implements AdSettingsSource, PreconnectHost, ItemCollector, AppEventSink, ResourceHandle {
    /**
     * Argument order differs from slot order here: first goes to tertiary, second to primary,
     * third to secondary.
     */
    public SharedStateHolder(Object first, Object second, Object third) {
        tertiary = first;
        primary = second;
        secondary = third;
    }

    public SharedStateHolder(Object first, Object second, String third) {
        // Java picks this overload over the Object one whenever the third argument's static type
        // is String. The same three values can therefore land in different slots depending on the
        // declared type of the last argument. Here the slots follow argument order.
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * Query goes to secondary, parser to tertiary and the stage context to primary.
     */
    public SharedStateHolder(QueryStage query, ParseStage parser, StageContext stageContext) {
        secondary = query;
        tertiary = parser;
        primary = stageContext;
    }

    /**
     * Leaves every slot null. getCurrentPosition then returns -1, hideLoading returns without
     * posting, and the key builders report an error and return null instead of throwing.
     */
    public SharedStateHolder() {
    }

    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. storeAppSetIdLastUsedTime goes through this method, so
        // both always use the same preference file.
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /**
     * commit writes synchronously and returns false on failure, which is logged and turned into
     * AppSetIdException.
     */
    public static final void storeAppSetIdLastUsedTime(Context context) throws AppSetIdException {
        SharedPreferences sharedPreferences =
                getAppSetIdPreferences(context);
        // Wall-clock milliseconds, so a change to the device clock changes the stored value.
        long lastUsedTime = System.currentTimeMillis();

        if (!sharedPreferences.edit().putLong("app_set_id_last_used_time", lastUsedTime).commit()) {
            // An empty package name leaves the log message without a name.
            String valueOf = String.valueOf(context.getPackageName());
            Log.e(
                    "AppSet",
                    valueOf.length() != 0 ? "Failed to store app set ID last used time for App ".concat(valueOf) : new String(
                            "Failed to store app set ID last used time for App "));
            // Thrown after the log line. The caller learns that the write failed, but the earlier
            // stored value, if any, is still in place.
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }

    /**
     * Slots: tertiary is DeliveryRuntime, primary is DeliveryContext, secondary is
     * PayloadEncoding. Only the backend name and extras carry over; priority is always DEFAULT.
     * Work runs on the scheduler's executor, so this returns before delivery.
     */
    public void send(LogEvent request) {
        // A fresh callback is handed to the task. This method never waits on it, so a delivery
        // result can only be seen through the callback.
        ResultCallback callback = new ResultCallback();
        DeliveryRuntime client = (DeliveryRuntime) tertiary;
        DeliveryContext params = (DeliveryContext) primary;
        PayloadEncoding listener = (PayloadEncoding) secondary;

        // The scheduler comes from the runtime in tertiary. Its workExecutor runs the task below.
        DeliveryScheduler executor = client.scheduler;
        ConfigHolder contextBuilder = DeliveryContext.builder();
        contextBuilder.setBackendName(params.backendName);
        contextBuilder.priority = DeliveryPriority.DEFAULT;
        contextBuilder.extras = params.extras;
        // A new context is built, so the DeliveryContext in primary is only read and never
        // changed.
        DeliveryContext configParams = contextBuilder.build();

        EventBuilder billingParams = new EventBuilder();
        billingParams.metadata = new HashMap();
        // Both times are read now, while the event is built, not when the executor later delivers
        // it.
        billingParams.eventMillis = client.eventClock.getTime();
        billingParams.uptimeMillis = client.uptimeClock.getTime();

        billingParams.transportName = "PLAY_BILLING_LIBRARY";

        // The request's payload bytes are paired with the encoding in secondary. The event carries
        // that pair, not the LogEvent itself.
        EncodedData requestBody = new EncodedData(listener, request.payload.toByteArray());
        billingParams.payload = requestBody;
        billingParams.code = null;
        DeliveryEvent executionParams = billingParams.build();
        // The task gets the scheduler, the rebuilt context, the callback and the event. Nothing
        // after this line runs on the delivery thread.
        executor.workExecutor.execute(new ZalriTorTask(executor, configParams, callback, executionParams));
    }

    /**
     * tertiary always gets a fresh input at this position. An extractor chosen on an earlier call
     * is kept and not sniffed again.
     */
    public void prepareExtractor(MediaDataReader reader, Uri uri, Map map, long position, long length, MediaOutput output) throws IOException {
        // The new input starts at the given position and length. Because it replaces tertiary,
        // getCurrentPosition follows the newest call.
        PeekableInput input = new PeekableInput(reader, position, length);
        tertiary = input;
        if ((StreamExtractor) secondary != null) {
            // This early return also skips init. init therefore runs only on the call that chooses
            // the extractor, and later calls only swap the input.
            return;
        }
        // The provider in primary makes the candidates from the uri and the map. Their array order
        // sets the sniffing order.
        StreamExtractor[] extractors = ((ExtractorProvider) primary).createExtractors(uri, map);
        int size = extractors.length;
        ListUtils.checkNonNegative("expectedSize", size);
        // One slot per candidate is enough, because each extractor adds at most one failure.
        SealedListBuilder failures = new SealedListBuilder(size);
        // A single extractor is used without sniffing.
        if (size == 1) {
            // With exactly one candidate, no sniff runs and no failure is recorded, so an
            // unreadable stream is only found later, inside that extractor.
            secondary = extractors[0];
        } else {
            // Extractors are tried in array order; the first whose sniff succeeds is chosen.
            for (StreamExtractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        secondary = extractor;
                        // Rewind the peek so init reads from the start.
                        input.peekPosition = 0;
                        break;
                    }
                    // Only a false sniff records a failure; an EOF adds nothing.
                    failures.add(extractor.sniffFailure());
                } catch (EOFException ex) {
                    // running out of data means this extractor does not match
                } catch (Throwable throwable) {
                    // Same position check on an unexpected error, before rethrowing it.
                    Checks.checkState(secondary != null || input.position == position);
                    // The peek is rewound before rethrowing, so the input is left at its peek
                    // start for whoever catches the error.
                    input.peekPosition = 0;
                    throw throwable;
                }
                // A sniff must leave the read position where it began unless an extractor was
                // picked. Resetting the peek lets the next extractor see the same bytes.
                Checks.checkState(secondary != null || input.position == position);
                input.peekPosition = 0;
            }

            // Also reached with an empty extractor array, which gives "()" in the message.
            if (secondary == null) {
                // Each candidate is mapped to its name. The names are joined with ", " into the
                // message, in the same order as the array.
                Iterator it = ActionBarHandle.transform(SealedList.copyOf(extractors), ExtractorNames.EXTRACTOR_NAME).iterator();
                StringBuilder message = new StringBuilder();
                ExperimentFlags.appendJoined(message, it, ", ");
                String arg1 = message.toString();
                // 58 is the length of the two fixed strings, 34 plus 24, so the builder is sized
                // for the whole message.
                String message0 = StringJoins.concat(new StringBuilder(arg1.length() + 58),
                        "None of the available extractors (", arg1, ") could read the stream.");
                // The exception carries every recorded sniff failure. Candidates that ran out of
                // data add no entry, so the list can be shorter than the name list.
                throw new UnreadableStreamException(message0, failures.build());
            }
        }

        StreamExtractor extractor = (StreamExtractor) secondary;
        // init receives the output given to this call. Output passed to later calls is ignored,
        // because those calls return before this point.
        extractor.init(output);
    }

    /**
     * tertiary holds the content view; without one nothing is posted. The work runs on the
     * activity's UI thread.
     */
    public void hideLoading() {
        // The log line is written even when no content view is set and nothing is posted.
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View contentView = (View) tertiary;
        if (contentView == null) {
            return;
        }
        ((Activity) primary).runOnUiThread(new UiRunnable(this, 20, contentView));
    }

    /**
     * Slots here: primary maps PoolKey to EntryPool, secondary is PoolConfig, tertiary is
     * PoolMetrics. The entry is stamped before any lookup or eviction.
     */
    public synchronized void addEntry(PoolKey key, PoolEntry entry) {
        ConcurrentHashMap pools = (ConcurrentHashMap) primary;
        PoolMetrics metrics = (PoolMetrics) tertiary;
        // Called with the lock on this held, so no other add, capacity check or state log can
        // change the map in between.
        EntryPool pool = (EntryPool) pools.get(key);
        entry.timestamp = System.currentTimeMillis();
        if (pool == null) {
            PoolConfig config = (PoolConfig) secondary;
            // TTL is kept in milliseconds: a ttlSeconds of 30 gives 30000.
            pool = new EntryPool(config.maxEntries, config.ttlSeconds * 1000);
            // Eviction runs only when the map holds exactly maxPools pools, making room for the
            // new one.
            if (pools.size() == config.maxPools) {
                int policy = config.evictionPolicy;
                // The policy is shifted by one to choose a branch. For example, policy 2 gives
                // index 1, which evicts the least recently accessed pool.
                int policyIndex = policy - 1;
                PoolKey evictedKey = null;
                // Policy 0 throws a NullPointerException. Policies 1, 2 and 3 pick a rule below;
                // any other value removes nothing yet still counts a removal, and the map then
                // grows past maxPools.
                if (policy == 0) {
                    throw null;
                }
                // Strict comparisons keep the first candidate met in map iteration order on ties.
                long oldest = Long.MAX_VALUE;
                if (policyIndex == 0) {
                    // evict the pool created first
                    for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                        if (((EntryPool) poolEntry.getValue()).stats.createdAt < oldest) {
                            oldest = ((EntryPool) poolEntry.getValue()).stats.createdAt;
                            evictedKey = (PoolKey) poolEntry.getKey();
                        }
                    }
                } else if (policyIndex == 1) {
                    // evict the least recently accessed pool
                    for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                        if (((EntryPool) poolEntry.getValue()).stats.lastAccessed < oldest) {
                            oldest = ((EntryPool) poolEntry.getValue()).stats.lastAccessed;
                            evictedKey = (PoolKey) poolEntry.getKey();
                        }
                    }
                } else if (policyIndex == 2) {
                    // evict the pool with the fewest accesses
                    int fewest = Integer.MAX_VALUE;
                    for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                        if (((EntryPool) poolEntry.getValue()).stats.accessCount < fewest) {
                            fewest = ((EntryPool) poolEntry.getValue()).stats.accessCount;
                            evictedKey = (PoolKey) poolEntry.getKey();
                        }
                    }
                }
                // evictedKey stays null only when no pool's value is below the starting maximum.
                // In that case nothing is removed.
                if (evictedKey != null) {
                    pools.remove(evictedKey);
                }
                // Counted even when nothing was removed, so poolsRemoved counts eviction passes
                // rather than removals.
                metrics.poolsRemoved++;
                ((PoolFlags) metrics.flags).poolRemoved = true;
            }
            // A new pool goes into the map only here. A rejected entry still leaves an empty pool
            // in place for its key.
            pools.put(key, pool);
            metrics.poolsCreated++;
            ((PoolFlags) metrics.flags).poolCreated = true;
        }
        PoolStats stats = pool.stats;
        stats.lastAccessed = System.currentTimeMillis();
        // Access stats change on every add, including the first add to a newly created pool.
        stats.accessCount++;
        // Expired entries are dropped before the capacity check so that they free slots.
        pool.removeExpired();
        LinkedList entries = pool.entries;
        // A full pool drops the new entry; entriesAdded and the logged event still count it.
        if (entries.size() != pool.capacity) {
            entries.add(entry);
        }
        // Counted whether or not the entry fit, so entriesAdded can exceed the number of entries
        // actually held.
        metrics.entriesAdded++;
        PoolFlags flags = (PoolFlags) metrics.flags;
        // Flags and counters are copied, then reset, so each logged event reports only changes
        // since the previous add.
        PoolFlags flagsSnapshot = flags.clone();
        flags.poolCreated = false;
        flags.poolRemoved = false;
        // These counters belong to this pool's stats. Only this pool's count is reset, and other
        // pools keep their counts until they receive an add.
        PoolCounters counters = pool.stats.counters;
        PoolCounters countersSnapshot = counters.clone();
        counters.changed = false;
        counters.count = 0;
        // The status message sits inside the pool event, which sits inside the ad event. Each
        // builder is made mutable before each setter call.
        MessageBuilder eventBuilder = AdEventMessage.newBuilder();
        MessageBuilder poolBuilder = PoolEventMessage.newBuilder();
        poolBuilder.ensureMutable();
        ((PoolEventMessage) poolBuilder.instance).applyEventType();
        MessageBuilder statusBuilder = PoolStatusMessage.newBuilder();
        boolean poolCreated = flagsSnapshot.poolCreated;
        statusBuilder.ensureMutable();
        ((PoolStatusMessage) statusBuilder.instance).setPoolCreated(poolCreated);
        boolean poolRemoved = flagsSnapshot.poolRemoved;
        statusBuilder.ensureMutable();
        ((PoolStatusMessage) statusBuilder.instance).setPoolRemoved(poolRemoved);
        int count = countersSnapshot.count;
        statusBuilder.ensureMutable();
        ((PoolStatusMessage) statusBuilder.instance).setCount(count);
        poolBuilder.ensureMutable();
        ((PoolEventMessage) poolBuilder.instance).setStatus((PoolStatusMessage) statusBuilder.build());
        eventBuilder.ensureMutable();
        ((AdEventMessage) eventBuilder.instance).setPoolEvent((PoolEventMessage) poolBuilder.build());
        AdEventMessage message = (AdEventMessage) eventBuilder.build();
        // The event is logged through the services of the entry's owner, not through this holder.
        // An entry with no owner fails here after the pool has already changed.
        entry.owner.getServices().eventLogger.logPoolEvent(message);
        // Runs while this lock is held, and drops expired entries from every pool.
        logPoolState();
    }

    /**
     * A key with no pool yet counts as having room. Expired entries are dropped before counting,
     * and the comparison uses values captured under the lock.
     */
    public boolean hasCapacity(PoolKey key) {
        // Locks on this just as addEntry does, so the pool is not changed by an add while it is
        // read.
        int size;
        int maxEntries;
        synchronized (this) {
            EntryPool pool = (EntryPool) ((ConcurrentHashMap) primary).get(key);
            if (pool == null) {
                return true;
            }
            PoolConfig config = (PoolConfig) secondary;
            pool.removeExpired();
            size = pool.entries.size();
            // Compares against config.maxEntries, the same value that addEntry passed to EntryPool
            // when it created the pool.
            maxEntries = config.maxEntries;
        }
        return size < maxEntries;
    }

    /**
     * -1 until prepareExtractor has created an input.
     */
    public long getCurrentPosition() {
        PeekableInput input = (PeekableInput) tertiary;
        if (input != null) {
            // This is the input's read position, not its peek position. Sniffing moves only the
            // peek.
            return input.position;
        }
        return -1L;
    }

    /**
     * Slots: primary is parameters, secondary is key material, tertiary is the optional ID
     * requirement. Material length must equal keySizeBytes, and an ID requirement must be present
     * exactly when the parameters demand one. Any failed check is reported and no key results.
     */
    public GcmKey buildAesGcmKey() {
        Integer idRequirement;
        ByteSequence customEnumEquivalent;
        GcmParameters parameters = (GcmParameters) primary;
        SecretKeyMaterial initialKeyMaterial = (SecretKeyMaterial) secondary;
        idRequirement = (Integer) tertiary;

        if (parameters == null || initialKeyMaterial == null) {
            ResultCallback.reportError("Cannot build without parameters and/or key material");
            return null;
        }
        // The material's byte length must match exactly. For example, keySizeBytes 16 with 32
        // bytes of material is reported as a size mismatch.
        if (parameters.keySizeBytes != ((ByteSequence) initialKeyMaterial.bytes).data.length) {
            ResultCallback.reportError("Key size mismatch");
            return null;
        }
        if (parameters.hasIdRequirement() && idRequirement == null) {
            ResultCallback.reportError("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!parameters.hasIdRequirement() && idRequirement != null) {
            ResultCallback.reportError("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        GcmVariant variant = parameters.variant;
        if (variant == GcmVariant.NO_PREFIX) {
            // NO_PREFIX uses the shared empty prefix, and idRequirement is not read.
            customEnumEquivalent = KeyPrefixes.EMPTY;
        } else if (variant == GcmVariant.CRUNCHY) {
            customEnumEquivalent = KeyPrefixes.legacyPrefix(idRequirement);
        } else if (variant == GcmVariant.TINK) {
            customEnumEquivalent = KeyPrefixes.tinkPrefix(idRequirement);
        } else {
            // The variant is reported and no key is made. This also happens when all the earlier
            // checks passed.
            StateErrors.report("Unknown AesGcmParameters.Variant: "
                    .concat(String.valueOf(variant)));
            return null;
        }

        // The key keeps both the prefix and idRequirement. The prefix is chosen once here and is
        // not recomputed from the key's parameters.
        GcmKey key = new GcmKey(parameters, initialKeyMaterial, customEnumEquivalent, idRequirement);
        return key;
    }

    /**
     * Same checks as the AES-GCM builder. LEGACY and CRUNCHY both get the legacy prefix.
     */
    public MacKey buildHmacKey() {
        MacVariant variant;
        Integer idRequirement;
        ByteSequence customEnumEquivalent;
        MacParameters parameters = (MacParameters) primary;
        SecretKeyMaterial initialKeyMaterial = (SecretKeyMaterial) secondary;
        idRequirement = (Integer) tertiary;

        if (parameters == null || initialKeyMaterial == null) {
            ResultCallback.reportError("Cannot build without parameters and/or key material");
            return null;
        }
        // Same length rule as for AES-GCM: the material byte count must equal keySizeBytes.
        if (parameters.keySizeBytes != ((ByteSequence) initialKeyMaterial.bytes).data.length) {
            ResultCallback.reportError("Key size mismatch");
            return null;
        }
        if (parameters.hasIdRequirement() && idRequirement == null) {
            ResultCallback.reportError("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }

        if (!parameters.hasIdRequirement() && idRequirement != null) {
            ResultCallback.reportError("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        variant = parameters.variant;
        if (variant == MacVariant.NO_PREFIX) {
            customEnumEquivalent = KeyPrefixes.EMPTY;
        } else if (variant == MacVariant.LEGACY) {
            // LEGACY and CRUNCHY both use the same prefix call, so keys built with these two
            // variants get identical prefixes for the same ID.
            customEnumEquivalent = KeyPrefixes.legacyPrefix(idRequirement);
        } else if (variant == MacVariant.CRUNCHY) {
            customEnumEquivalent = KeyPrefixes.legacyPrefix(idRequirement);
        } else if (variant == MacVariant.TINK) {
            customEnumEquivalent = KeyPrefixes.tinkPrefix(idRequirement);
        } else {
            StateErrors.report("Unknown HmacParameters.Variant: "
                    .concat(String.valueOf(variant)));
            return null;
        }

        // As with GcmKey, the chosen prefix and idRequirement are stored next to the parameters
        // and material.
        MacKey key = new MacKey(parameters, initialKeyMaterial, customEnumEquivalent, idRequirement);
        return key;
    }

    /**
     * secondary must be a list of FlagDefinition; empty or null values are skipped. Values read
     * from it come first, then the fixed flags in the order added.
     */
    public ArrayList collectBaseFlagValues() {
        // A new list is built on each call, so callers may change it without affecting later
        // results.
        ArrayList ioe = new ArrayList();

        ArrayList secondListOfFlags = (ArrayList) secondary;
        for (Object aSecondListOfFlags : secondListOfFlags) {
            // Each definition is read through the shared registry's flag values, so the result
            // follows the current registry state.
            String str =
                    (String) AdsClientRegistry.INSTANCE.flagValues.read((FlagDefinition) aSecondListOfFlags);
            if (!TextUtils.isEmpty(str)) {
                ioe.add(str);
            }
        }

        ArrayList listOfFlags = new ArrayList();
        // The first fixed entry is a ConfigFlag built here on every call rather than a shared
        // constant.
        ListUtils.addFlagValue(listOfFlags, new ConfigFlag("gad:dynamite_module:experiment_id", "", 4, 9));

        // The fixed flags are appended in call order, not in the order their names suggest. Moving
        // a call changes the output order.
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.firstExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.secondExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.thirdExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.fourthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.fifthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.twentyFirstExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.sixthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.thirteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.fourteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.fifteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.sixteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.seventeenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.eighteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.nineteenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.twentiethExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.seventhExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.eighthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.ninthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.tenthExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.eleventhExperimentFlag);
        ListUtils.addFlagValue(listOfFlags, ExperimentFlags.twelfthExperimentFlag);

        // The fixed values go through addFlagValue rather than the isEmpty filter used above.
        ioe.addAll(listOfFlags);
        return ioe;
    }

    /**
     * NullPointerException is caught with RemoteException, so a null anywhere in this call is
     * reported, when the flag allows, rather than thrown. The event is logged only after a
     * successful preconnect.
     */
    public void preconnect() {
        try {
            ((PreconnectService) (((ServiceConnector) primary).getService())).preconnect(((AdSettings) secondary).versionString);

            // This flag is read only after preconnect returns normally, so a failed preconnect
            // never logs the event.
            if (((Boolean) AdsClientRegistry.INSTANCE.flagValues.read(AdFlags.logPreconnectEnabled)).booleanValue()) {
                // The factory in tertiary gives a new event on each success. The fixed keys are
                // written before log is called.
                EventRecord event = ((EventRecordFactory) tertiary).newEvent();

                event.put("action", "ptard");
                event.put("ptard", "l");
                event.log();
            }
        } catch (RemoteException | NullPointerException rex) {
            if (((Boolean) AdsClientRegistry.INSTANCE.flagValues.read(AdFlags.reportPreconnectErrors)).booleanValue()) {
                // The error is passed on under a fixed label instead of being rethrown, so the
                // caller always returns normally.
                Clock.INSTANCE.errorReporter.report("Preconnect Local", rex);
            }
        }
    }

    /**
     * The mapping is removed first; requireNonNull then throws if the resource was never
     * registered or was already released. The count drops under the tracker's own lock.
     */
    public void unregister(ResourceChunk resource) {
        ResourceKey registration = (ResourceKey) ((HashMap) primary).remove(resource);
        Objects.requireNonNull(registration);
        // The removed key finds the manager's tracker. A key with no tracker is still
        // unregistered, only without a count change.
        UsageTracker v = (UsageTracker) ((ResourceManager) tertiary).trackers.get(registration);
        if (v != null) {
            synchronized (v) {
                // Locks the tracker, not this holder, so the count may change while another thread
                // holds the lock on this.
                --v.activeCount;
            }
        }
    }

    /**
     * Only the night bits of uiMode are compared; other mode bits are ignored.
     */
    public boolean isNightMode() {
        // For example, a uiMode whose night bits mean "not night" returns false, whatever its type
        // bits are.
        boolean result = (((Activity) primary).getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return result;
    }

    /**
     * Result order: base values, then non-empty values from the tertiary list, then the additional
     * flag.
     */
    public ArrayList collectFlagValues() {
        // Base values already include the non-empty values from the secondary list. This call then
        // adds the tertiary list.
        ArrayList ioe = collectBaseFlagValues();

        ArrayList listOfFlags = (ArrayList) tertiary;
        // tertiary must also be a list of FlagDefinition. A null list throws here, after the base
        // values have been gathered.
        for (Object aSecondListOfFlags : listOfFlags) {
            String str = (String) AdsClientRegistry.INSTANCE.flagValues.read((FlagDefinition) aSecondListOfFlags);
            if (!TextUtils.isEmpty(str)) {
                ioe.add(str);
            }
        }

        ArrayList listOfFlags2 = new ArrayList();

        // Goes through the same addFlagValue helper as the base flags, so it is not filtered for
        // emptiness.
        ListUtils.addFlagValue(listOfFlags2, Checks.additionalFlag);

        ioe.addAll(listOfFlags2);
        return ioe;
    }

    /**
     * Does nothing unless the flag is on. Rendering drops expired entries from every pool, so it
     * changes state. Each pool prints filled slots, then empty ones up to maxEntries: 2 entries
     * with maxEntries 5 give [O][O][ ][ ][ ].
     */
    public void logPoolState() {
        // The flag is read on every call. addEntry calls this after each add, so enabling the flag
        // adds this work to every add.
        if ((Boolean) AdsClientRegistry.INSTANCE.flagValues.read(AdFlags.logPoolStateEnabled)) {
            StringBuilder builder = new StringBuilder();
            PoolConfig config = (PoolConfig) secondary;
            builder.append(config.label);
            builder.append(" PoolCollection");
            PoolMetrics metrics = (PoolMetrics) tertiary;
            // These metrics are printed but not reset. Unlike the flags in addEntry, they keep
            // growing for as long as the holder lives.
            builder.append("\n\tPool does not exist: " + metrics.missingPools + "\n\tNew pools created: " + metrics.poolsCreated
                    + "\n\tPools removed: " + metrics.poolsRemoved + "\n\tEntries added: " + metrics.entriesAdded
                    + "\n\tNo entries retrieved: " + metrics.emptyRetrievals + "\n");
            int index = 0;
            for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) primary).entrySet()) {
                index++;
                builder.append(index);
                builder.append(". ");
                // Each line shows the pool's own string form, then '#' and the key's hash code.
                builder.append(entry.getValue());
                builder.append("#");
                builder.append(((PoolKey) entry.getKey()).hashCode());
                builder.append("    ");
                // removeExpired runs before every size read so the count matches the live entries.
                for (int filled = 0; ; filled++) {
                    EntryPool pool = (EntryPool) entry.getValue();
                    pool.removeExpired();
                    if (filled >= pool.entries.size()) {
                        break;
                    }
                    builder.append("[O]");
                }
                EntryPool pool = (EntryPool) entry.getValue();
                pool.removeExpired();
                // Counting starts at the live size, so the filled and empty marks together reach
                // maxEntries. A pool holding more than maxEntries prints only filled marks.
                for (int size = pool.entries.size(); size < config.maxEntries; size++) {
                    builder.append("[ ]");
                }
                builder.append("\n");
                PoolStats stats = ((EntryPool) entry.getValue()).stats;
                builder.append("Created: " + stats.createdAt + " Last accessed: " + stats.lastAccessed + " Accesses: "
                        + stats.accessCount + "\nEntries retrieved: Valid: " + stats.validRetrievals + " Stale: "
                        + stats.staleRetrievals);
                builder.append("\n");
            }
            // Unused pool slots print as bare numbers: with 2 pools and maxPools 4 this adds the
            // lines "3." and "4.".
            while (index < config.maxPools) {
                index++;
                builder.append(index);
                builder.append(".\n");
            }
            // The whole report goes out as one debug message, after all pools have been expired.
            AdLog.debug(builder.toString());
        }
    }

    /**
     * Records which key each handed-out resource belongs to, so unregister can find its tracker.
     */
    @Override
    public synchronized ResourceChunk acquire() {
        // Locks on this like release and releaseChain, so a resource is registered before another
        // thread can release it through this holder.
        ResourceManager client = (ResourceManager) tertiary;
        ResourceAllocator callbackRegistrar = client.allocator;
        HashMap registrations = (HashMap) primary;

        ResourceChunk resource =
                callbackRegistrar.acquire();
        ResourceKey _register = (ResourceKey) secondary;
        // Maps the resource to the key in secondary. If the allocator hands the same resource out
        // again, the older mapping is overwritten.
        registrations.put(resource, _register);

        UsageTracker v = (UsageTracker) client.trackers.get(_register);
        if (v != null) {
            // Only a key that already has a tracker is counted. Keys without one are registered
            // but never counted.
            v.onAcquired();
        }

        return resource;
    }

    @Override
    public ResultRecord getSecondary() {
        // Throws ClassCastException when secondary holds any other type, so this suits only
        // holders built with a ResultRecord there.
        return (ResultRecord) secondary;
    }

    /**
     * Returns the future at once; the work runs on the executor in tertiary.
     */
    @Override
    public ListenableResult fetchAsync() {
        // The runnable gets this holder and the source, and the returned future completes only
        // through that source.
        CompletionSource source = new CompletionSource();
        ((ExecutorService) tertiary).execute(new WorkerRunnable(this, 1, source));
        return source.future;
    }

    /**
     * -1 defers to the helper, 0 and -2 use the measured height, and any other value is returned
     * as is.
     */
    @Override
    public int getHeight() {
        int y = ((ExtendedFloatingActionButton) tertiary).O;
        if (y == -1) {
            // For example, O = 48 returns 48, O = 0 returns the measured height, and O = -1 defers
            // to the helper in primary.
            return ((MultiRoleHelper) primary).computeHeight();
        } else if (y != 0 && y != -2) {
            return y;
        } else {
            // The measured height belongs to the button held by the callback in secondary, so the
            // button must be measured first.
            return ((ExtendedFloatingActionButton) ((FabCallback) secondary).button).getMeasuredHeight();
        }
    }

    /**
     * supports must have at least group.length entries. The array starts at 4 and is copied larger
     * only when growCapacity asks; count, not the array length, is the list size.
     */
    @Override
    public SealedCollection createTracks(int rendererIndex, MediaGroup group, int[] supports) {
        ListUtils.checkNonNegative("initialCapacity", 4);
        Object[] arr = new Object[4];
        int count = 0;
        // Each index reads supports[index], so a shorter supports array throws
        // ArrayIndexOutOfBoundsException partway through the loop.
        for (int index = 0; index < group.length; index = index + 1) {
            String s = (String) tertiary;
            String s2 = (String) secondary;
            // Every option receives the same source and both strings, read from the slots on each
            // pass. Only the index and the support value change.
            TrackOption option = new TrackOption(rendererIndex, group, index, (TrackSource) primary, supports[index], s2, s);
            int newCount = count + 1;
            int capacity = SealedCollectionBuilder.growCapacity(arr.length, newCount);
            if (capacity > arr.length) {
                arr = Arrays.copyOf(arr, capacity);
            }
            arr[count] = option;
            count = newCount;
        }
        // Wrapped with count, so unused trailing array cells are not part of the result.
        return SealedList.wrap(arr, count);
    }

    /**
     * 0 in either field becomes -2, which is WRAP_CONTENT.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Only 0 is replaced. For example, N = 120 and O = 0 give 120 by WRAP_CONTENT, and -1
        // passes through as MATCH_PARENT.
        return new ViewGroup.LayoutParams(
                ((ExtendedFloatingActionButton) tertiary).N != 0 ? ((ExtendedFloatingActionButton) tertiary).N : -2, ((ExtendedFloatingActionButton) tertiary).O != 0 ? ((ExtendedFloatingActionButton) tertiary).O : -2);
    }

    /**
     * Same rules as getHeight, using N.
     */
    @Override
    public int getWidth() {
        int x = ((ExtendedFloatingActionButton) tertiary).N;
        if (x == -1) {
            return ((MultiRoleHelper) primary).getWidth();
        } else if (x != 0 && x != -2) {
            return x;
        } else {
            // Unlike getHeight, the width comes from the callback's own getWidth, not from the
            // button's measured size.
            return ((FabCallback) secondary).getWidth();
        }
    }

    @Override
    public int getPaddingEnd() {
        // Returns field H as it is, with no special values, unlike the width and height fields.
        return ((ExtendedFloatingActionButton) tertiary).H;
    }

    /**
     * Versions below the flag's minimum use the show call without a context. Any throwable from
     * the adapter becomes an AdShowException carrying the original cause.
     */
    @Override
    public void show(boolean z, Context context, ShowListener listener) throws AdShowException {
        try {
            AdapterWrapper c = (AdapterWrapper) ((AdHolder) primary).wrapper;
            // Immersive mode is set before the version check, so it stays set even if showing
            // fails.
            c.setImmersive(z);
            int version = ((AdSettings) ((AdConfiguration) tertiary).versionInfo).versionCode;
            int minVersion = (Integer) AdsClientRegistry.INSTANCE.flagValues.read(AdFlags.minContextShowVersion);
            MediationAdapter adapter = c.adapter;
            try {
                // For example, version 5 with a minimum of 6 calls showAd without a context.
                // Version 6 or higher passes a BannerAdContext.
                if (version < minVersion) {
                    adapter.showAd();
                } else {
                    adapter.showAdWithContext(new BannerAdContext(context));
                }
            } catch (Throwable t) {
                // Only errors from the show calls are wrapped. Errors from the casts or the flag
                // read above propagate unwrapped.
                throw new AdapterException(t);
            }
        } catch (AdapterException e) {
            AdLog.warn("Cannot show interstitial.");
            // The cause is unwrapped, so AdShowException carries the adapter's original throwable
            // rather than the wrapper.
            throw new AdShowException(e.getCause());
        }
    }

    /**
     * Synchronized like acquire and release, so trimming never overlaps them on this holder.
     */
    @Override
    public synchronized void trim() {
        ((ResourceManager) tertiary).allocator.trim();
    }

    @Override
    public int getPaddingStart() {
        // Returns field G as it is, the start-side counterpart of getPaddingEnd.
        return ((ExtendedFloatingActionButton) tertiary).G;
    }

    /**
     * Allocator release comes first, then the registration is dropped.
     */
    @Override
    public synchronized void release(ResourceChunk resource) {
        ((ResourceManager) tertiary).allocator.release(resource);
        // unregister runs while this lock is held. If the resource was never acquired here, it
        // throws after the allocator has already taken the resource back.
        unregister(resource);
    }

    /**
     * The allocator takes back the whole chain first. Then each node's resource is unregistered,
     * stopping at the end or at the first node with no resource. The first node must hold one.
     */
    @Override
    public synchronized void releaseChain(ChunkNode chain) {
        ((ResourceManager) tertiary).allocator.releaseChain(chain);

        // Nodes are unregistered in chain order. If one throws, the earlier nodes stay
        // unregistered and the later ones stay registered.
        while (chain != null) {
            ResourceChunk resource = (ResourceChunk) chain.chunk;
            Objects.requireNonNull(resource);
            unregister(resource);
            // Moves to the next node before the null-resource check, so the loop stops before it
            // ever reaches that node.
            chain = (ChunkNode) chain.next;
            // stop at a node that holds no resource
            if (chain != null && (ResourceChunk) chain.chunk == null) {
                chain = null;
            }
        }
    }

}
