/*
 * Runs one of three background jobs selected by kind: scheduling a transport event onto a backend,
 * starting the emoji font metadata load on a given executor, or applying the configured
 * text-to-speech voice. Owner, data and extra carry that job's inputs. The constructor shown fills
 * only kind 0. Each job catches its own failures and reports them by logging, through a callback
 * or as a posted notice, rather than throwing from run(). Kind values other than 0, 1 and 3 make
 * run() do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

/**
 * Runnable that dispatches on kind. Owner, data and extra hold different types for each kind and
 * are cast to them, so a mismatched constructor argument fails with ClassCastException only at run
 * time.
 */
public final class ZalriTorTask implements Runnable {
    /**
     * Always builds a kind 0 task; the callback argument is not stored.
     */
    public ZalriTorTask(EventScheduler scheduler, TransportTarget target, ScheduleCallback callback, TransportEvent event) {
        // Scheduler, target and event become owner, data and extra, which matches the casts in the
        // kind 0 branch of run().
        kind = 0;
        this.owner = scheduler;
        this.data = target;
        this.extra = event;
    }

    /**
     * Applies the default voice, or the one named for the configured language. Posts notice 0 when
     * the voice is not installed and notice 1 when setVoice fails. Any exception is logged, never
     * rethrown.
     */
    private void checkVoice() {
        SpeechAnnouncer sa = (SpeechAnnouncer) this.owner;
        SpeechConfiguration config = (SpeechConfiguration) this.data;
        CallbackHolder calbk = (CallbackHolder) this.extra;
        // getClass() here acts as an explicit null check. A null owner throws NullPointerException
        // before the try block, so that exception is not caught and logged below.
        sa.getClass();
        try {
            Voice voice = null;
            if (config.useDefaultVoice) {
                voice = sa.tts.getDefaultVoice();
            } else {
                // Voice names are kept per language. A missing entry leaves voice null, which
                // leads to the null-voice log.
                String vname = config.voiceNames.get(config.language);
                if (vname != null) {
                    Set<Voice> voices = sa.tts.getVoices();
                    if (voices != null) {
                        Iterator<Voice> iterator = voices.iterator();
                        while (iterator.hasNext()) {
                            voice = iterator.next();
                            if (voice.getName().equals(vname)) {
                                break;
                            }
                            // Cleared after each non-matching name, so the loop ends with null
                            // when nothing matches.
                            voice = null;
                        }
                    }
                }
            }
            // Reached when there is no default voice, no name stored for the language, or no
            // listed voice with that name.
            if (voice == null) {
                CallbackHolder log = MyZalriTorApp.logger;
                Diagnostics.getInstance().logMessage("default voice is null", true);
                return;
            }
            // A voice reporting null features is treated as installed.
            if (voice.getFeatures() == null || !voice.getFeatures().contains("notInstalled")) {
                // Any setVoice result other than 0 counts as failure. The notice is posted through
                // the announcer's handler, so the callback runs on that handler's thread rather
                // than this one.
                if (sa.tts.setVoice(voice) != 0) {
                    sa.getHandler().post(new VoiceProblemNotice(calbk, 1));
                    CallbackHolder log2 = MyZalriTorApp.logger;
                    Diagnostics.getInstance().logMessage("set voice error " + voice.getName(), false);
                }
                else {
                    CallbackHolder log3 = MyZalriTorApp.logger;
                    Diagnostics diagnostics = Diagnostics.getInstance();
                    voice.getName();
                    // nothing is recorded on success
                    synchronized (diagnostics) {
                    }
                }
            }
            else {
                // Notice 0 marks a voice reported as not installed, as distinct from notice 1 for
                // a setVoice failure. The voice is not applied in this case.
                sa.getHandler().post(new VoiceProblemNotice(calbk, 0));
                CallbackHolder log4 = MyZalriTorApp.logger;
                Diagnostics.getInstance().logMessage("voice not installed " + voice.getName(), false);
            }
        } catch (Exception e) {
            CallbackHolder log5 = MyZalriTorApp.logger;
            Diagnostics.getInstance().logException("checkvoice", e);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventScheduler scheduler = (EventScheduler) this.owner;
                TransportTarget target = (TransportTarget) this.data;
                String backendName = target.backendName;
                TransportEvent event = (TransportEvent) this.extra;
                // Checks the scheduler for null before any work. The check sits outside the try,
                // so a null scheduler escapes run().
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the target's name on every run, so registering
                    // it at any point before the task runs is enough.
                    EventBackend backend = scheduler.backendRegistry.findBackend(backendName);
                    // An unregistered backend only logs a warning, and nothing is submitted.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    }
                    else {
                        // Decoration runs on this thread; only persistence is handed to
                        // workExecutor.
                        TransportEvent decoratedEvent = ((DecoratingBackend) backend).decorate(event);
                        // The persist task receives the decorated event, not the original, and
                        // runs later on workExecutor. Exceptions thrown there are not caught by
                        // this try.
                        scheduler.workExecutor.submit(new PersistEventTask(0, scheduler, target, decoratedEvent));
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                break;
            }
            case 1: {
                EmojiLoaderTask loaderTask = (EmojiLoaderTask) this.owner;
                ActionBarHandle actionBarHandle = (ActionBarHandle) this.data;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                try {
                    // A missing provider is turned into an exception, so it takes the same failure
                    // path as any load error.
                    DiagnosticsTask provider = EmojiFontProviders.findProvider(loaderTask.context);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) provider.metadataLoader;
                    // The executor is set under the loader's lock before loading starts.
                    synchronized (loader.lock) {
                        // loader.executor is set to the same pool that the callback below
                        // receives.
                        loader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) provider.metadataLoader).load(new FontLoadCallback(actionBarHandle, threadPoolExecutor));
                } catch (Throwable th) {
                    // Any Throwable raised in this block, including the missing-provider
                    // exception, is reported to the handle, and then the pool is shut down.
                    actionBarHandle.onFailure(th);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            case 3:
                // Kind 3 expects a SpeechAnnouncer, a SpeechConfiguration and a CallbackHolder in
                // owner, data and extra.
                this.checkVoice();
                break;
        }
    }
}
