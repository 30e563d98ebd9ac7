/*
 * Runs ZalriTorService in Robolectric much as the system would, and lets tests wait for speech.
 * The constructor clears SharedStateHolder's cache, builds the service and reports the engine
 * ready. settle then loops, delivering started intents to this one service and advancing the main
 * looper, so speech made on any path shows up in spoken().
 */
package my.zalritor.app.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.SharedStateHolder;

/** Runs ZalriTorService as the system would: its speech engine ready, started intents delivered. */
final class ServiceHarness {
    final Application app = RuntimeEnvironment.getApplication();
    final ZalriTorService service;

    ServiceHarness() {
        // Cleared before building, so the service doesn't begin with state left by an earlier
        // test.
        SharedStateHolder.cachedInstance = null;
        service = Robolectric.buildService(ZalriTorService.class).create().get();
        ShadowTextToSpeech engine = shadowOf(service.speechController.tts);
        // Robolectric's engine doesn't call its init listener by itself, so a successful init is
        // reported by hand.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The condition is never true, so the full 300 ms of looper time runs and the service
        // finishes its startup work.
        settle(Duration.ofMillis(300), () -> false);
    }

    ShadowTextToSpeech engine() {
        return shadowOf(service.speechController.tts);
    }

    /** Delivers the intents that were sent to the service so far. */
    void deliverStarted() {
        // Empties Robolectric's queue of started services; intents meant for other components are
        // dropped.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            if (ZalriTorService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    /**
     * Lets the main looper and the other threads run until done() holds or the time is spent;
     * intents sent to the service meanwhile are delivered.
     */
    void settle(Duration time, BooleanSupplier done) {
        // The condition is checked before each round, so a condition already true returns at once.
        // Each round delivers intents, advances the main looper by 50 ms and sleeps 5 ms of real
        // time for other threads; three seconds is at most 60 rounds.
        for (long spent = 0; spent < time.toMillis() && !done.getAsBoolean(); spent += 50) {
            deliverStarted();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the main looper and the other threads run until done() holds, three seconds at most. */
    static void waitFor(BooleanSupplier done) {
        // 60 rounds of 50 ms give the three seconds; unlike settle, started intents are not
        // delivered.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Texts in the order the engine was asked to speak them, growing as the service speaks.
     */
    List<String> spoken() {
        return engine().getSpokenTextList();
    }
}
