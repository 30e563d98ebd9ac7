/*
 * Speaks queued calls, SMS, notifications, clock times and feed texts through the Android
 * TextToSpeech engine, while managing audio focus, a shake sensor and the engine's lifetime.
 * drainQueue takes the next item from the shared SharedStateHolder queue, requests focus, and
 * hands the item to announce, which queues leading silence, the spoken text, any repeats and a
 * final utterance whose id ends in "_tf". drainQueue only moves on for a null id or an id with
 * that ending, so each announcement must end with such an utterance. The speaking flag, its start
 * time and a 5000 ms watchdog posted on the main handler keep a second announcement from starting
 * over the first. initTts must run before anything is spoken; releaseTts and recreateTts tear down
 * the engine, handler and executor, and getHandler and getExecutor recreate the last two on
 * demand.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.model.SpeechConfiguration;

public final class SpeechAnnouncer {
    public final Context context;
    public final PrefsProvider prefsProvider;
    public final MultiTypeHolder configStore;
    public final Notifier notifier;
    public SharedStateHolder activationStatusChecker;
    public Handler handler;
    public ScheduledExecutorService executor;
    public final MultiTypeHolder logger;
    /**
     * Wall-clock milliseconds of the last initTts call; isTtsRecentlyStarted compares against it
     * with a 60000 ms window, and 0 means that window is already over.
     */
    public volatile long ttsStartTime = 0;
    /**
     * Set by markSpeaking and cleared by clearSpeakingState or by isSpeakingStale after five
     * minutes; while it is set, drainQueue starts nothing new.
     */
    public volatile boolean speaking = false;
    /**
     * elapsedRealtime of the last markSpeaking, the base for the five-minute limit in
     * isSpeakingStale.
     */
    public final AtomicLong speakStartTime = new AtomicLong(0);
    /**
     * elapsedRealtime when isInCall last saw a call mode; drainQueue treats the 4000 ms after it
     * as still in a call.
     */
    public final AtomicLong lastCallModeTime = new AtomicLong(0);
    public volatile long lastAnnounceTime = 0;
    /**
     * Cleared after each announcement the engine accepts.
     */
    public volatile boolean pendingAnnounce = false;
    /**
     * Mode-0 task that markSpeaking posts on the main handler 5000 ms ahead and clearSpeakingState
     * removes.
     */
    public final DelayedTask speakingWatchdog = new DelayedTask(this, 0);
    public boolean focusLost;
    public boolean warmedUp = false;
    /**
     * Cached result of isGoogleTtsInstalled; null until the first check, then fixed for the life
     * of the process.
     */
    public static Boolean googleTtsInstalled;
    /**
     * Constant true, so warmedUp alone decides whether the Bluetooth branches play the warm-up
     * earcon.
     */
    public final boolean earconWarmup = true;
    /**
     * Keeps scheduleDcall from queueing a second mode-1 task while this flag is set.
     */
    public volatile boolean dcallScheduled = false;
    /**
     * Multiplier for the 0–100 style settings: a stored pitch of 20 gives 20 * 5 / 100 = 1.0, the
     * engine's normal pitch.
     */
    public final float pitchScale = 5f;
    public final float rateScale = 4.5f;
    /**
     * Sampling period in microseconds for the accelerometer, so 100000 asks for about ten readings
     * per second.
     */
    public final int sensorDelay = 100000;
    /**
     * Shake state is zeroed both when the sensor starts and when it stops.
     */
    public float shakeMagnitude;
    public long lastShakeTime;
    public float shakeAccumulator;
    public ShakeListener shakeListener;
    /**
     * Updated only by requestFocus and abandonFocus; abandonFocus releases focus only while this
     * is true.
     */
    public volatile boolean hasAudioFocus = false;
    public final FocusChangeListener focusListener;
    /**
     * Built lazily by requestFocus and nulled by abandonFocus, so each new request picks up the
     * current duckOthers setting.
     */
    public AudioFocusRequest audioFocusRequest;
    public TextToSpeech tts;
    /**
     * drainQueue refuses to speak and gives up focus while this is false; initTts sets it false
     * when construction fails.
     */
    public volatile boolean ready;
    /**
     * Written only under this object's monitor, which drainQueue also holds.
     */
    public long dcallTime;

    /**
     * Only stores collaborators and creates the focus listener; no engine exists until initTts
     * runs.
     */
    public SpeechAnnouncer(Context context, MultiTypeHolder logger, PrefsProvider prefsProvider, MultiTypeHolder configStore, Notifier notifier) {
        this.focusListener = new FocusChangeListener(this);
        this.context = context;
        this.logger = logger;
        this.configStore = configStore;
        this.prefsProvider = prefsProvider;
        this.notifier = notifier;
    }

    /**
     * Digits must be non-null, because the loop is outside the try. The first "%2B" and a leading
     * "tel:" are removed, in that order. If any letter remains, the stripped text is returned as
     * it is; otherwise each digit is followed by a space and every other character is dropped.
     * Example: "tel:%2B49 30-12" becomes "tel:49 30-12", then "49 30-12", and finally "4 9 3 0 1 2
     * ", so the engine reads single digits.
     */
    public static String spellDigits(String digits) {
        StringBuilder spelled = new StringBuilder();
        try {
            if (digits.contains("%2B")) {
                digits = digits.replaceFirst("%2B", "");
            }
            if (digits.startsWith("tel:")) {
                digits = digits.replaceFirst("tel:", "");
            }
        } catch (Exception ignored) { }
        for (int i = 0; i < digits.length(); i++) {
            char ch = digits.charAt(i);
            if (Character.isLetter(ch)) {
                return digits;
            } else if (Character.isDigit(ch)) {
                spelled.append(ch).append(" ");
            }
        }

        return spelled.toString();
    }

    /**
     * Returns the text before the first underscore, and only when the id has an underscore:
     * "42_9001" gives "42", "42_9001_tf" also gives "42", and "42" gives null. This undoes
     * uniqueUtteranceId, so item ids that contain an underscore of their own are cut short here.
     */
    public static String basePart(String id) {
        if (id == null) return null;
        String[] parts = id.split("_");
        return parts.length > 1 ? parts[0] : null;
    }

    /**
     * getApplicationInfo throws when the package is absent, and the catch turns that into false.
     * Concurrent first calls may both query, but they write the same value.
     */
    public static boolean isGoogleTtsInstalled(Context context) {
        if ( null ==  googleTtsInstalled) {
            boolean ret = false;
            try {
                context.getPackageManager().getApplicationInfo("com.google.android.tts", 0);
                ret = true;
            } catch (Exception ignored) {}
            googleTtsInstalled = ret;
        }
        return googleTtsInstalled;
    }

    /**
     * Every item in the primary list is flagged cancelled and removeStale runs while the holder's
     * lock is still held, so code that locks the same holder sees both steps together. The cast
     * assumes the primary list holds only QueueItem objects.
     */
    public static void cancelAll() {
        SharedStateHolder qm = SharedStateHolder.getInstance();
        synchronized (qm) {
            for (var item : (List<QueueItem>) qm.primary) {
                item.cancelled = true;
            }
            qm.removeStale();
        }
    }

    /**
     * System.nanoTime makes repeated utterances for one item distinct, while basePart still
     * recovers the item id: "42" gives "42_<nanos>", and the end marker "42_<nanos>_tf" still maps
     * back to "42".
     */
    public static String uniqueUtteranceId(String callId) {
        return callId + "_" + System.nanoTime();
    }

    /**
     * Returns before touching the sensor when shakeEnabled is off. Any failure, such as a missing
     * sensor service, is logged and not thrown.
     */
    public final void startShakeSensor() {
        Context context = this.context;
        try {
            if (!prefsProvider.getConfig(context).shakeEnabled) { return; }
            shakeMagnitude = 0;
            lastShakeTime = 0;
            shakeAccumulator = 0;
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // The listener is kept and reused, so stopShakeSensor unregisters the same object that
            // was registered.
            if (null == shakeListener) {
                shakeListener = new ShakeListener(this);
            }
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(shakeListener, sensor, sensorDelay);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("startaccsens", e);
        }
    }

    public final synchronized void clearDcallTime() {
        dcallTime = 0L;
    }

    /**
     * The listener reference is kept for the next start, and the finally block zeroes the shake
     * state even if unregistering throws.
     */
    public final void stopShakeSensor() {
        Context context = this.context;
        try {
            if (null != shakeListener) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if(null != sensorManager) {
                    sensorManager.unregisterListener(shakeListener);
                }
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("stopaccsens", e);
        } finally {
            lastShakeTime = 0;
            shakeAccumulator = 0;
            shakeMagnitude = 0;
        }
    }

    /**
     * The shake sensor, dcall time and speaking state are reset, and the engine is handed to a
     * mode-1 ShutdownTask. The tts field itself is not cleared here, unlike releaseTts. Exceptions
     * are logged.
     */
    public final void shutdownTts() {
        try {
            stopShakeSensor();
            clearDcallTime();
            TextToSpeech current = tts;
            if (current != null) {
                Runnable shutdownTask = new ShutdownTask(current, 1);
                // On the main thread the task goes to the executor so the main thread does not run
                // it; on any other thread it runs inline.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    getExecutor().execute(shutdownTask);
                } else {
                    shutdownTask.run();
                }
            }
            clearSpeakingState();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("stops", e);
        }
    }


    /**
     * True within 60000 ms of the last initTts. drainQueue and recreateTts use it so that a
     * failing announcement skips the item instead of rebuilding a freshly built engine again.
     */
    public final boolean isTtsRecentlyStarted() {
        return (System.currentTimeMillis() - ttsStartTime < 60_000L);
    }

    /**
     * messageId is an utterance id, and basePart maps it back to the item id. The primary queue is
     * searched under its lock first, and the last removed item is the fallback. When neither
     * matches, no media update is made.
     */
    public final void updateNotification(String messageId, int status) {
        try {
            String id = basePart(messageId);
            QueueItem currentItem = null;
            SharedStateHolder qm = SharedStateHolder.getInstance();
            synchronized (qm) {
                for (var item : (List<QueueItem>) qm.primary) {
                    if (item.getId().equals(id)) {
                        currentItem = item;
                        break;
                    }
                }
            }
            if ( null == currentItem) {
                // Calls are removed from the queue before they are spoken in drainQueue, so their
                // progress can only be found through the last removed entry.
                if(SharedStateHolder.getInstance().getLastRemoved() != null &&
                        SharedStateHolder.getInstance().getLastRemoved().getId().equals(id)) {
                    currentItem = SharedStateHolder.getInstance().getLastRemoved();
                }
            }
            MultiTypeHolder.getInstance().trace();
            if (null != currentItem) {
                notifier.updateMedia(currentItem, status);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("updatemedia", e);
        }
    }

    /**
     * From API 26 focus is released through the stored request; older releases use the listener.
     * The request is nulled on both paths, so the next requestFocus builds a fresh one.
     */
    public final void abandonFocus() {
        final Context context = this.context;
        try {
            if (hasAudioFocus) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    if (audioFocusRequest != null) {
                        AudioFocusCompat.abandon(am, audioFocusRequest);
                    }
                } else {
                    am.abandonAudioFocus(this.focusListener);
                }
                hasAudioFocus = false;
                audioFocusRequest = null;
            } else { audioFocusRequest = null; }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("faband", e);
        }
    }

    /**
     * Returns true only when the engine accepted every utterance queued for the item; an unknown
     * type, an active call, an engine error or any exception gives false. Each branch loads a
     * per-key SpeechConfiguration, applies pitch, rate and voice, and sets audio attributes and
     * the stream. It then queues leading silence, the text, optional repeats with gaps, and an
     * utterance whose id ends in "_tf", which drainQueue needs in order to advance.
     */
    public final boolean announce(QueueItem item) {
        MultiTypeHolder log = MultiTypeHolder.getInstance();
        // Called before the type checks, so every item type is prepared even if it is then
        // rejected.
        item.prepare();
        synchronized (log) { }
        if (item instanceof CallItem) {
            final String TAG = "announce call";
            CallItem ci = (CallItem) item;
            String callId = ci.getId();
            String callerNumber = ci.number;
            String callerName = ci.displayName;
            MultiTypeHolder logger = this.logger;
            PrefsProvider prefsProvider = this.prefsProvider;
            Context context = this.context;
            ConfigSnapshot cfg = prefsProvider.getConfig(context);
            String callPrefix = cfg.callPrefix;
            String callSuffix = cfg.callSuffix;
            int callRepeat = cfg.callRepeat;
            int callPause = cfg.callPause;
            int callGap = cfg.callGap;
            try {
                // isInCall also records the call time that drainQueue uses for its 4000 ms
                // debounce.
                if (isInCall()) { return false; }
                SpeechConfiguration audioConfiguration = configStore.getConfigurationForPackage(context, "call_announce");
                applyPitchRate(audioConfiguration);
                applyVoice(null, audioConfiguration);
                ContactNameResolver resolver = new ContactNameResolver(logger);
                // Only numbers holding "%2B" are changed: "tel:%2B4930" becomes "+4930", while
                // "tel:4930" keeps its prefix for the resolver.
                if (callerNumber.startsWith("tel:")) {
                    try {
                        if (callerNumber.contains("%2B")) {
                            callerNumber = callerNumber.substring(4).replaceFirst("%2B", "+");
                        }
                    }  catch (Exception ignored) { }
                }
                String callerNrName = resolver.resolve(context, callerNumber);
                // With prefix "P", resolved name "X" and suffix "S", this reads "P X S".
                String callerNameStr = callPrefix + " " + callerNrName + " " + callSuffix;
                if (callerName == null || callerName.isEmpty()) callerName = " ";
                // This form is used when the resolver returned a number: with prefix "P" and
                // suffix "S", the digits "12" and a blank display name give "P 1 2   S", since a
                // missing name becomes a single space.
                String callerNameStrReverse = callPrefix + " " + spellDigits(callerNumber) + " " + callerName + " " + callSuffix;
                Bundle params = new Bundle();
                params.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                params.putInt( TextToSpeech.Engine.KEY_PARAM_STREAM, audioConfiguration.stream);
                // Calls use ringtone usage; the other item types use media usage.
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                tts.setAudioAttributes( audioAttributes);
                // Over Bluetooth the call goes to STREAM_RING rather than the configured stream.
                if (isBluetoothAudio()) {
                    params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_RING);
                }
                // QUEUE_FLUSH drops anything still queued in the engine, so the call starts at
                // once. The silence is callPause seconds plus 500 ms: callPause 2 gives 2500 ms.
                if (TextToSpeech.ERROR == tts.playSilentUtterance(callPause * 1000L+500L
                        ,TextToSpeech.QUEUE_FLUSH
                        ,uniqueUtteranceId(callId))) {
                    return false;
                }
                // A purely numeric result means no contact name was found, so the spelled-digit
                // form is spoken instead.
                boolean nrOnly = TextUtil.isNumber(callerNrName);
                if (!nrOnly) {
                    if (TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStr),
                            TextToSpeech.QUEUE_ADD,
                            params,
                            uniqueUtteranceId(callId))) {
                        return false;
                    }
                } else if (
                        TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStrReverse),
                                TextToSpeech.QUEUE_ADD,
                                params,
                                uniqueUtteranceId(callId))) {
                    return false;
                }
                // initial played so subtract
                for (int i = 0; i < callRepeat - 1; i++) {
                    if (callGap > 0 && TextToSpeech.ERROR == tts.playSilentUtterance(callGap * 1000L,
                            TextToSpeech.QUEUE_ADD,
                            uniqueUtteranceId(callId))) {
                        return false;
                    }
                    if (!TextUtil.isNumber(callerNrName)) {
                        if (TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStr),
                                TextToSpeech.QUEUE_ADD,
                                params,
                                uniqueUtteranceId(callId))) {
                            return false;
                        }
                    } else if (
                            TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStrReverse)
                                    , TextToSpeech.QUEUE_ADD,
                                    params,
                                    uniqueUtteranceId(callId))) {
                        return false;
                    }
                }
                // end marker lets the queue continue once the announcement is done
                return TextToSpeech.ERROR != tts.playSilentUtterance(500,
                        TextToSpeech.QUEUE_ADD,
                        uniqueUtteranceId(callId) + "_call_tf");
            } catch (Exception e) {
                // Falls through to the false at the end of this branch.
                logger.logException(TAG, e);
                MyZalriTorApp.getDialogHelper();
            }
            return false;
        } else if (item instanceof SmsItem) {
            SmsItem ci = (SmsItem) item;
            return announceSms(ci);
        } else if (item instanceof NotificationItem) {
            NotificationItem ci = (NotificationItem) item;
            String TAG = "notif ";
            String id = ci.getId();
            String key = ci.configKey;
            String title = ci.text;
            String text = ci.subtitle;
            Context context = this.context;
            try {
                if (isInCall()) { return false; }
                ConfigSnapshot cfg = prefsProvider.getConfig(context);
                // "dialer" ignores the stored entry and reuses the call repeat, pause and gap with
                // mode -1, which speaks title and subtitle. A null result for any other key fails
                // at ns.key and ends in the catch.
                AnnounceConfig ns = cfg.findAnnounceConfig(key);
                if ("dialer".equals(key)) {
                    ns = new AnnounceConfig(
                            cfg.callRepeat, cfg.callPause, cfg.callGap, -1, key
                    );
                }
                SpeechConfiguration config =  configStore.getConfigurationForPackage(context, ns.key);
                applyPitchRate(config);
                applyVoice(null, config);
                Bundle params = new Bundle();
                params.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                params.putInt( TextToSpeech.Engine.KEY_PARAM_STREAM, config.stream);
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                tts.setAudioAttributes( audioAttributes);
                if (isBluetoothAudio()) {
                    params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                    // The earcon is queued only when warmedUp is set, and it replaces nothing: the
                    // leading silence below is still queued.
                    if (earconWarmup && warmedUp) {
                        tts.playEarcon("EARCON_WARMUP", TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id));
                    }
                }

                // QUEUE_ADD, unlike the call path, lets a notification wait behind whatever is
                // already queued; pauseSeconds 1 gives 1500 ms of silence.
                if (TextToSpeech.ERROR == tts.playSilentUtterance(
                        ns.pauseSeconds * 1000L + 500
                        ,TextToSpeech.QUEUE_ADD
                        ,uniqueUtteranceId(id))) {
                    return false;
                }

                String message;
                if(ns.mode == 1) {
                    message = MultiRoleHelper.getInstance().filterText(context, title);
                } else {
                    message = MultiRoleHelper.getInstance().filterText(context, title + " " + text);
                }
                if (TextToSpeech.ERROR == tts.speak(message,
                        TextToSpeech.QUEUE_ADD,
                        params,
                        uniqueUtteranceId(id))) {
                    return false;
                }

                // initial played so subtract
                for (int i = 0; i < ns.repeatCount - 1; i++ ) {
                    if (0 < ns.gapSeconds) {
                        if (TextToSpeech.ERROR == tts.playSilentUtterance(
                                ns.gapSeconds * 1000,
                                TextToSpeech.QUEUE_ADD,
                                uniqueUtteranceId(id))) {
                            return false;
                        }
                    }
                    if (TextToSpeech.ERROR == tts.speak(message,
                            TextToSpeech.QUEUE_ADD,
                            params,
                            uniqueUtteranceId(id))) {
                        return false;
                    }
                }
                return TextToSpeech.ERROR != tts.playSilentUtterance(500L,
                        TextToSpeech.QUEUE_ADD,
                        uniqueUtteranceId(id) + "_tf");
            } catch (Exception e) {
                // After logging, control reaches the final return false.
                MultiTypeHolder.getInstance().logException(TAG + "err", e);
            }
        } else if (item instanceof ClockItem) {
            ClockItem ci = (ClockItem) item;
            String tag = "announce time";
            Context context = this.context;
            String id = ci.getId();
            try {
                if (isInCall()) {
                    return false;
                }
                SpeechConfiguration cfg = configStore.getConfigurationForPackage(context, "clock_announce");
                applyPitchRate(cfg);
                applyVoice(null, cfg);
                long delay = 1000L;
                String utteranceId = uniqueUtteranceId(id);
                Bundle params = new Bundle();
                params.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                params.putInt( TextToSpeech.Engine.KEY_PARAM_STREAM, cfg.stream);
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                tts.setAudioAttributes( audioAttributes);
                if (isBluetoothAudio()) {
                    params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                    if (earconWarmup && warmedUp) {
                        tts.playEarcon("EARCON_WARMUP", TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id));
                    }
                } else {
                    if (TextToSpeech.ERROR == tts.playSilentUtterance(delay,
                            TextToSpeech.QUEUE_ADD,
                            uniqueUtteranceId(id))) {
                        return false;
                    }
                }
                // Formatted on a 24-hour clock, so 7:05 pm is spoken from "19:05".
                String currentTimeStr = String.valueOf(
                        DateFormat.format("HH:mm", new Date().getTime())
                );
                // The spoken time itself carries "_tf", so no separate end marker is needed; it
                // reuses the id built above, which differs from the leading silence's id.
                if (TextToSpeech.ERROR == tts.speak(currentTimeStr,
                        TextToSpeech.QUEUE_ADD, params,
                        utteranceId + "_tf")) {
                    return false;
                }
                return true;

            } catch (Exception e) {
                logger.logException(tag, e);
            }
        } else if (item instanceof RssItem) {
            RssItem ci = (RssItem) item;
            String tag = "annrss";
            try {
                if (isInCall()) { return false; }
                String text = ci.text;
                String language = ci.language;
                String key = ci.configKey;
                String id = ci.getId();
                SpeechConfiguration cfg =  configStore.getConfigurationForPackage(context, key);
                applyPitchRate(cfg);
                // With system settings the voice is matched to the item's own language; otherwise
                // the configured voice is used.
                if (!cfg.useSystemSettings) {
                    applyVoice(null, cfg);
                } else {
                    applyVoice(language, cfg);
                }
                Bundle params = new Bundle();
                params.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                params.putInt( TextToSpeech.Engine.KEY_PARAM_STREAM, cfg.stream);
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                tts.setAudioAttributes( audioAttributes);
                if (isBluetoothAudio()) {
                    params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                    if (earconWarmup && warmedUp) {
                        tts.playEarcon("EARCON_WARMUP", TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id));
                    }
                } else {
                    if (TextToSpeech.ERROR == tts.playSilentUtterance(1000L,
                            TextToSpeech.QUEUE_ADD,
                            uniqueUtteranceId(id))) {
                        return false;
                    }
                }
                String message;
                int maxQueueLengthChars = TextToSpeech.getMaxSpeechInputLength();
                // Three quarters of the engine's input limit: a limit of 4000 gives 3000, so the
                // 600 cap stays; only limits below 800 lower it, for example 400 gives 300.
                int safeMax = (maxQueueLengthChars * 3) / 4;
                // long texts are spoken in chunks below the engine's input limit
                TextSplitter splitter = new TextSplitter();
                splitter.maxChunkSize = 600;
                splitter.keepWords = true;
                if (600 > safeMax) {
                    splitter.maxChunkSize = safeMax;
                }
                splitter.keepWords = true;
                message = text;
                // Text filtering happens once before splitting, so chunk sizes are measured on the
                // filtered text.
                Iterator<?> chunks = splitter.split(MultiRoleHelper.getInstance().filterText(context, message)).iterator();
                while (chunks.hasNext()) {
                    TextChunk chunk = (TextChunk) chunks.next();
                    if (TextToSpeech.ERROR == tts.speak(
                           chunk.text,
                            TextToSpeech.QUEUE_ADD,
                            params,
                            uniqueUtteranceId(id))) {
                        return false;
                    }
                }
                return TextToSpeech.ERROR != tts.playSilentUtterance(500L,
                        TextToSpeech.QUEUE_ADD,
                        uniqueUtteranceId(id) + "_tf");
            } catch (Exception e) {
                // Logged as an error; control reaches the final return false.
                MultiTypeHolder.getInstance().logError(tag, e);
            }
        } else { return false; }
        return false;
    }

    /**
     * Speaks nothing and returns false when both smsAnnounceOn and smsRead are off. With only
     * reading on, the text is spoken once as the end marker. Otherwise the sender header is
     * spoken, followed by the text when reading is on, smsRepeat times with smsGap seconds of
     * silence between, and then a 500 ms "_tf" marker. Example: repeat 2 with reading on gives
     * silence, header, text, gap, header, text, marker.
     */
    public final boolean announceSms(SmsItem ci) {
        final String TAG = "announce sms";
        ConfigSnapshot cfg = prefsProvider.getConfig(context);
        AnnouncementSettings as = prefsProvider.getAnnouncementSettings(context);
        String id = ci.getId();
        String callerNumber = ci.number;
        String callPrefix = cfg.smsPrefix;
        String callSuffix = cfg.smsSuffix;
        int callRepeat = cfg.smsRepeat;
        int callPause = cfg.smsPause;
        int callGap = cfg.smsGap;
        boolean sd = as.smsAnnounceOn;
        boolean read = as.smsRead;
        String text = ci.text;
        if ((sd || read)) {
            try {
                if (isInCall()) { return false; }
                SpeechConfiguration configration = configStore.getConfigurationForPackage(context, "sms_announce");
                applyPitchRate(configration);
                applyVoice(null, configration);
                ContactNameResolver resolver = new ContactNameResolver(logger);
                Bundle params = new Bundle();
                params.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                params.putInt( TextToSpeech.Engine.KEY_PARAM_STREAM, configration.stream);
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                tts.setAudioAttributes( audioAttributes);
                if (isBluetoothAudio()) {
                    params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                    if (earconWarmup && warmedUp) {
                        tts.playEarcon("EARCON_WARMUP", TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id));
                    }
                }
                // smsPause 1 gives 1500 ms of silence before anything is read.
                if (TextToSpeech.ERROR == tts.playSilentUtterance(
                        callPause * 1000L + 500
                        ,TextToSpeech.QUEUE_ADD
                        ,uniqueUtteranceId(id))) {
                    return false;
                }
                // With only reading on, the message text is spoken once and carries the end marker.
                if (!sd) {
                    return TextToSpeech.ERROR != tts.speak(MultiRoleHelper.getInstance().filterText(context, text),
                            TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id) + "_tf");
                }
                String callerNrName = resolver.resolve(context, callerNumber);
                String callerNameStr = callPrefix + " " + callerNrName + " " + callSuffix;
                // Unlike the call form, the spelled-number header has no display name: prefix "P",
                // suffix "S" and the number "12" give "P 1 2  S".
                String callerNameStrReverse = callPrefix + " " + spellDigits(callerNumber) + " " + callSuffix;
                // Filtered once and reused for every repetition of the message body.
                String filtered = MultiRoleHelper.getInstance().filterText(context, text);
                boolean nrOnly = TextUtil.isNumber(callerNrName);
                if (!nrOnly) {
                    if(  TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStr),
                            TextToSpeech.QUEUE_ADD, params
                            , uniqueUtteranceId(id))) {
                        return false;
                    }
                } else if (  TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStrReverse),
                        TextToSpeech.QUEUE_ADD, params,
                        uniqueUtteranceId(id))) {
                    return false;
                }
                if (read) {
                    if(  TextToSpeech.ERROR == tts.speak(filtered,
                            TextToSpeech.QUEUE_ADD, params,
                            uniqueUtteranceId(id))) {
                        return false;
                    }
                }
                // smsRepeat 1 or less skips the loop, so the header and text are spoken once.
                for (int i = 0; i < callRepeat - 1; i++) {
                    if (callGap > 0) {
                        if (TextToSpeech.ERROR == tts.playSilentUtterance(callGap * 1000L,
                                TextToSpeech.QUEUE_ADD,
                                uniqueUtteranceId(id))) {
                            return false;
                        }
                    }
                    if (!TextUtil.isNumber(callerNrName)) {
                        if (TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStr)
                                , TextToSpeech.QUEUE_ADD, params
                                , uniqueUtteranceId(id))) {
                            return false;
                        } else if (read) {
                            if (TextToSpeech.ERROR == tts.speak(filtered,
                                    TextToSpeech.QUEUE_ADD, params
                                    , uniqueUtteranceId(id))) {
                                return false;
                            }
                        }
                    } else if (TextToSpeech.ERROR == tts.speak(MultiRoleHelper.getInstance().filterText(context, callerNameStrReverse),
                            TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id))) {
                        return false;
                    } else if (read) {
                        if (TextToSpeech.ERROR == tts.speak(filtered,
                                TextToSpeech.QUEUE_ADD, params, uniqueUtteranceId(id)))              {
                            return false;
                        }
                    }
                }
                if (TextToSpeech.ERROR == tts.playSilentUtterance(500,
                        TextToSpeech.QUEUE_ADD,
                        uniqueUtteranceId(id) + "_tf")) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                logger.logException(TAG, e);
                // Falls through to the false after the catch.
                MyZalriTorApp.getDialogHelper();
            }
            return false;
        }
        return false;
    }

    /**
     * Leaves the engine untouched when system settings are on. The rate uses the same scale as the
     * pitch, so a stored rate of 30 gives 30 * 5 / 100 = 1.5.
     */
    public final void applyPitchRate(SpeechConfiguration config) {
        if (config.useSystemSettings) {
            return;
        }
        tts.setPitch(config.pitch * pitchScale / 100.0f);
        tts.setSpeechRate(config.rate * pitchScale / 100.0f);
    }

    /**
     * getHandler recreates the handler if releaseTts has nulled it, so this can run after a
     * release.
     */
    public final void clearSpeakingState() {
        speaking = false;
        getHandler().removeCallbacks(speakingWatchdog);
    }

    /**
     * Returns null below API 26, where requestFocus uses the listener form instead. Focus is
     * transient and may duck other audio when duckOthers is on. Delayed gain is refused, so a
     * request is either granted at once or fails. Change callbacks arrive on the main handler.
     */
    public final AudioFocusRequest buildFocusRequest() {
        AudioFocusRequest afr = null;
        final Context context = this.context;
        try {
            final AudioAttributes audioAttributes =
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            if (Build.VERSION.SDK_INT >= 26) {
                int type;
                var sm = MyZalriTorApp.getSettingsManager();
                if (sm.getConfig(context).duckOthers) {
                    type = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                } else {
                    type = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                }
                afr =  new AudioFocusRequest.Builder(type)
                        .setOnAudioFocusChangeListener(focusListener, getHandler())
                        .setAcceptsDelayedFocusGain(false)
                        .setAudioAttributes(audioAttributes)
                        .build();
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("create focus listener", e);
        }
        return afr;
    }

    /**
     * Synchronized on this, so drains started by the executor and by utterance callbacks run one
     * at a time, and they share the monitor with clearDcallTime and scheduleDcall. selected means
     * the holder's current item is played on request and bypasses the 30 s call limit and the
     * activation check; otherwise findNext picks the next item.
     */
    public final synchronized void drainQueue(String utteranceId, boolean selected) {
        QueueItem next = null;
        try {
            MultiTypeHolder.getInstance().trace();
            // only the end marker of an announcement moves the queue on
            if (null != utteranceId && !utteranceId.endsWith("_tf")) {
                return;
            }
            // True means something is still being spoken and under five minutes old, so this drain
            // waits. After five minutes the flag is cleared and the drain goes ahead.
            if (isSpeakingStale()) {
                MultiTypeHolder.getInstance().trace();
                return;
            }
            if (!ready || null == tts) {
                MultiTypeHolder.getInstance().trace();
                abandonFocus();
                return;
            }
            if (selected) {
                next = SharedStateHolder.getInstance().getCurrent();
            } else {
                next = SharedStateHolder.getInstance().findNext();
            }
            // With an empty queue, focus is released and media is marked stopped only when an
            // utterance end triggered the drain, so a drain with a null id leaves media state
            // alone.
            if (null == next) {
                MultiTypeHolder.getInstance().trace();
                if (null != utteranceId) {
                    if (!isSpeakingStale()) {
                        abandonFocus();
                        notifier.updateMedia(null, PlaybackState.STATE_STOPPED);
                    }
                }
                return;
            }
            // An unselected call queued 31 s ago is marked handled without being spoken, and a new
            // drain follows in 200 ms.
            if (next instanceof CallItem && !selected) {
                if (System.currentTimeMillis() - next.createdAt > 30_000L) {
                    // auto play only 30 seconds
                    MultiTypeHolder.getInstance().trace();
                    SharedStateHolder.getInstance().markHandled(next.getId());
                    scheduleDrain(selected);
                    return;
                }
            }

            MultiTypeHolder log = MultiTypeHolder.getInstance();
            next.prepare();
            log.trace();

            notifier.updateMedia(next, PlaybackState.STATE_BUFFERING);
            Context context = this.context;
            // Built on first use and kept; when it reports inactive, unselected items are marked
            // handled and never spoken.
            if(activationStatusChecker == null) {
                activationStatusChecker = new SharedStateHolder(context, MultiTypeHolder.getInstance(), MyZalriTorApp.getActivationStore());
            }
            if (!activationStatusChecker.isActive() && ! selected) {
                SharedStateHolder.getInstance().markHandled(next.getId());
                return;
            }
            // A refused focus request only blocks speech during a call or within 4000 ms after
            // one: call mode last seen at 10000 ms and a drain at 13000 ms pauses. Otherwise
            // speech goes ahead without focus.
            if (!requestFocus()) {
                final long CALL_MODE_DEBOUNCE_MS = 4000;
                if(isInCall() || (SystemClock.elapsedRealtime() - lastCallModeTime.get() < CALL_MODE_DEBOUNCE_MS)) {
                    if (next instanceof CallItem) {
                        // A blocked call is removed so it is not replayed after the call ends.
                        SharedStateHolder.getInstance().removeItem(next);
                    }
                    notifier.updateMedia(next, PlaybackState.STATE_PAUSED);
                    return;
                }
            }
            // Calls leave the queue before they are spoken; updateNotification then finds them as
            // the last removed item.
            if (next instanceof CallItem) {
                SharedStateHolder.getInstance().removeItem(next);
            }
            // On failure the item is paused and focus is released. During a call nothing more
            // happens. Within 60 s of engine start the item is skipped and another drain is
            // scheduled; otherwise the engine is rebuilt, and a drain is scheduled only if
            // rebuilding was refused.
            if (!announce(next)) {
                MultiTypeHolder.getInstance().trace();
                notifier.updateMedia(next, PlaybackState.STATE_PAUSED);
                abandonFocus();
                if (isInCall()) {
                    return;
                }
                if (isTtsRecentlyStarted()) {
                    MultiTypeHolder.getInstance().trace();
                    SharedStateHolder.getInstance().markHandled(next.getId());
                    scheduleDrain(selected);
                    return;
                }
                MultiTypeHolder.getInstance().trace();
                if (!recreateTts()) {
                    scheduleDrain(selected);
                    return;
                }
                return;
            } else {
                lastAnnounceTime = SystemClock.elapsedRealtime();
                pendingAnnounce = false;
                // Starts the five-minute limit and the 5000 ms watchdog for this announcement.
                markSpeaking();
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("drainq", e);
        }
    }

    /**
     * Lazily bound to the main looper and rebuilt after releaseTts nulls it. The check is not
     * synchronized, so it is meant for callers that do not race on first use.
     */
    public final Handler getHandler() {
        Handler h = handler;
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
            handler = h;
        }
        return h;
    }

    /**
     * One thread, so scheduled drains and focus tasks run one after another. It is rebuilt on
     * demand after releaseTts shuts it down.
     */
    public final ScheduledExecutorService getExecutor() {
        ScheduledExecutorService e = executor;
        if (e == null) {
            e = Executors.newSingleThreadScheduledExecutor();
            executor = e;
        }
        return e;
    }

    /**
     * Does nothing while an engine exists. The start time is recorded before construction, so the
     * 60 s window also covers initialisation. A null package lets the platform pick its default
     * engine. ready is not set true here; only a failure sets it false and notifies.
     */
    public final void initTts() {
        if (tts == null) {
            try {
                ttsStartTime = System.currentTimeMillis();
                Context context = this.context;
                final String pkg = isGoogleTtsInstalled(context) ? "com.google.android.tts" : null;
                tts = new TextToSpeech(context, new InitListener(this), pkg);
                tts.setOnUtteranceProgressListener(new ProgressListener(this));
            } catch (Exception e) {
                ready = false;
                notifier.onTtsError();
                MultiTypeHolder.getInstance().logException(" tse init fatal", e);
            }
        }
    }

    /**
     * Reports either SCO or A2DP routing; any failure is logged and treated as not Bluetooth.
     */
    public final boolean isBluetoothAudio() {
        final String TAG = "checking b headset";
        Context context = this.context;
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return am.isBluetoothScoOn() || am.isBluetoothA2dpOn();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException(TAG, e);
        }
        return false;
    }

    /**
     * Both MODE_IN_CALL and MODE_IN_COMMUNICATION count as a call. A positive answer also stamps
     * lastCallModeTime for drainQueue's debounce. Exceptions give false.
     */
    public final boolean isInCall() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int m = audioManager.getMode();
            boolean inCall = (AudioManager.MODE_IN_CALL == m
                    || AudioManager.MODE_IN_COMMUNICATION == m);
            if (inCall) {
                lastCallModeTime.set(SystemClock.elapsedRealtime());
            }
            return inCall;
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    /**
     * Returns the speaking flag, but a flag older than 300000 ms is cleared and reported as false:
     * started at 1000000 ms and checked at 1300001 ms, the announcement counts as over.
     */
    public final boolean isSpeakingStale() {
        final long MAX_SPEAK_TIME_MS = 5 * 60 * 1_000L;
        if (speaking && SystemClock.elapsedRealtime() - speakStartTime.get() > MAX_SPEAK_TIME_MS) {
            clearSpeakingState();
            return false;
        }
        return speaking;
    }

    /**
     * The 200 ms delay runs on the single executor thread; the task carries the selected flag into
     * the next drain.
     */
    public final void scheduleDrain(boolean selected) {
        getExecutor().schedule(new DrainTask(this, selected)
                , 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Ducking losses are ignored, a full or transient loss sends a mode-3 PlayerControlTask to the
     * executor, and regaining focus schedules an unselected drain. Calls off the main thread are
     * only logged, not redirected.
     */
    public final void onFocusChange(int focusChange) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            MultiTypeHolder.getInstance().logInfo("focus lost not main thread !");
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                MultiTypeHolder.getInstance().trace();
                return;
            }
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                MultiTypeHolder.getInstance().trace();
                try {
                    getExecutor().execute(new PlayerControlTask(this, 3));
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logError("force pause focus lost", e);
                }
                focusLost = false;
                return;
            }
            case AudioManager.AUDIOFOCUS_GAIN: {
                scheduleDrain(false);
                return;
            }
            default: {
                MultiTypeHolder.getInstance().trace();
            }
        }
    }

    /**
     * Returns false, leaving the engine alone, while an engine exists and started within 60 s; the
     * caller then schedules a retry. Otherwise the engine, focus, handler and executor are
     * released before a new engine is built, and true is returned.
     */
    public final boolean recreateTts() {
        try {
            if (null != tts && isTtsRecentlyStarted()) {
                return false;
            }
            releaseTts();
            initTts();
            return true;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("failed to recreate tts", e);
            return false;
        }
    }

    /**
     * From API 26 the lazily built request is used; older releases pass the listener with
     * STREAM_MUSIC and the same duck choice. On an exception hasAudioFocus keeps its previous
     * value, and that value is returned.
     */
    public final boolean requestFocus() {
        Context context = this.context;

        try {
            if ( null ==  audioFocusRequest) {
                audioFocusRequest = buildFocusRequest();
            }
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int rc;
            if ( Build.VERSION.SDK_INT >= 26) {
                rc = AudioFocusCompat.request(am, audioFocusRequest);
            } else {
                int focusGain;
                var sm = MyZalriTorApp.getSettingsManager();
                if (sm.getConfig(context).duckOthers) {
                    focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                } else {
                    focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                }
                rc = am.requestAudioFocus(
                        focusListener,
                        AudioManager.STREAM_MUSIC,
                        focusGain
                );
            }
            hasAudioFocus = (rc == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("reqAudioFocus", e);
        }
        return hasAudioFocus;
    }

    /**
     * Returns false when the engine lists no voices, when setVoice fails or on an exception; no
     * match leaves the current voice and still returns true. With a language, a saved voice whose
     * key starts with it is tried first, then locale matching. Without one, the voice saved for
     * config.language is used, else locale matching on it. With system settings and no language,
     * the engine's default voice locale is applied.
     */
    public final boolean applyVoice(String language, SpeechConfiguration config) {
        try {
            // The feed path reaches here with system settings on and a language, so it takes the
            // search branch, not the default-voice branch.
            if (!config.useSystemSettings || null != language) {
                    try {
                        Set<Voice> voices = tts.getVoices();
                        if (voices == null) {
                            return false;
                        }
                        Voice selected = null;
                        if (null != language) {
                            MultiTypeHolder.getInstance().trace();
                            String savedVoice = null;
                            // Takes the first key with the language as prefix in the map's
                            // iteration order, so "de" can match "de" or "de-AT".
                            for (Map.Entry<String, String> entry : config.voice.entrySet()) {
                                if (entry.getKey().startsWith(language)) {
                                    savedVoice = entry.getValue();
                                    break;
                                }
                            }
                            for (Voice v : voices) {
                                if (savedVoice != null && v.getName().equals(savedVoice)) {
                                    MultiTypeHolder.getInstance().trace();
                                    selected = v;
                                    break;
                                }
                            }
                            if (selected == null) {
                                for (Voice v : voices) {
                                    // selected is overwritten on every match, so if no match is
                                    // installed and offline the last match is used; the first one
                                    // that is installed and offline stops the search. Example:
                                    // "de" matches the tag "de-DE".
                                    if (v.getLocale().toLanguageTag().toLowerCase().startsWith(language.toLowerCase())) {
                                        MultiTypeHolder.getInstance().trace();
                                        selected = v;
                                        // prefer an installed voice that works offline
                                        if ((v.getFeatures() == null || !v.getFeatures().contains("notInstalled"))
                                                && !v.isNetworkConnectionRequired()) {
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            String languageCode = config.language;
                            MultiTypeHolder.getInstance().trace();
                            String selectedName = config.voice.get(
                                    languageCode
                            );
                            if (null != selectedName) {
                                for (Voice v : voices) {
                                    if (v.getName().equals(selectedName)) {
                                        MultiTypeHolder.getInstance().trace();
                                        selected = v;
                                        break;
                                    }
                                }
                            } else {
                                for (Voice v : voices) {
                                    if (v.getLocale().toLanguageTag().toLowerCase().startsWith(languageCode.toLowerCase())) {
                                        MultiTypeHolder.getInstance().trace();
                                        selected = v;
                                        // prefer an installed voice that works offline
                                        if ((v.getFeatures() == null || !v.getFeatures().contains("notInstalled"))
                                                && !v.isNetworkConnectionRequired()) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        MultiTypeHolder.getInstance().trace();
                        if (null != selected) {
                            int rc = tts.setVoice(selected);
                            if (rc != TextToSpeech.SUCCESS) {
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logException("apply voice", e);
                        return false;
                    }
                    // Pitch and rate are applied again after the voice change.
                    applyPitchRate(config);
            } else {
                // load device default voice
                Voice defaultVoice = tts.getDefaultVoice();
                // With no default voice, the engine's default language is applied instead, and
                // this still counts as success.
                if (null == defaultVoice) {
                    tts.setLanguage(tts.getDefaultLanguage());
                    return true;
                }
                Locale deviceLocale = defaultVoice.getLocale();
                tts.setLanguage(deviceLocale);
                return true;
            }
            return true;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("setvoice", e);
        }
        return false;
    }

    /**
     * tts is nulled before shutdown so code running meanwhile sees no engine. The listener is
     * removed so the old engine sends no more progress callbacks. shutdownNow drops scheduled
     * drains and dcall tasks, and removing handler callbacks also drops speakingWatchdog.
     */
    public final void releaseTts() {
        TextToSpeech ttmp = null;
        try {
            ttmp = tts;
            if (null != ttmp) {
                tts = null;
                ttmp.setOnUtteranceProgressListener(null); // clean listener
                // shut the engine down off the calling thread
                new Thread(new ShutdownTask(ttmp, 0)).start();
            }
            stopShakeSensor();
            clearDcallTime();
            // Focus is released before the handler is dropped, because the focus listener delivers
            // its callbacks on that handler.
            abandonFocus();
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            // Nulled so getHandler builds a fresh main-looper handler on next use.
            handler = null;
            if(null != executor) {
                executor.shutdownNow();
            }
            // Nulled so getExecutor builds a new thread pool, since a shut-down executor rejects
            // new tasks.
            executor = null;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("tts shut", e);
        }
    }

    /**
     * Each announcement restarts the 5000 ms speakingWatchdog timer on the main handler.
     */
    public final void markSpeaking() {
        speaking = true;
        speakStartTime.set(SystemClock.elapsedRealtime());
        // Removing before posting keeps a single pending watchdog, so back-to-back announcements
        // restart the 5000 ms delay.
        getHandler().removeCallbacks(speakingWatchdog);
        getHandler().postDelayed(speakingWatchdog, 5000L);
    }

    /**
     * Each call stamps dcallTime under the monitor shared with clearDcallTime. The mode-1 task is
     * scheduled one second ahead only while dcallScheduled is false, so calls made meanwhile only
     * refresh the time. Failures are logged.
     */
    public final void scheduleDcall() {
        try {
            synchronized (this) {
                dcallTime = System.currentTimeMillis();
            }
            if (!dcallScheduled) {
                dcallScheduled = true;
                getExecutor().schedule(new DelayedTask(this, 1)
                        , 1L, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("start dcall", e);
        }
    }
}
