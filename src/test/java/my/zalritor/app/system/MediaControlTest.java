/*
 * Checks media-session control over the queue of spoken announcements, and the service's
 * foreground notification. announce sends package announcements straight to the service;
 * MediaSessionCallback is built on that same service, so skip, play/pause and stop act on the
 * queue the announcements filled. The second test presses a notification action and then checks
 * that an idle service stops itself.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.zalritor.app.MyZalriTorApp;
import unnamed.MediaSessionCallback;
import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class MediaControlTest {

    /**
     * The message is empty, so each spoken text begins with its header and the startsWith checks
     * can tell them apart.
     */
    private static void announce(ServiceHarness harness, String message) {
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.package.announce")
                .putExtra("my.zalritor.service.package.name", "com.example.chat")
                .putExtra("my.zalritor.service.package.header", message)
                .putExtra("my.zalritor.service.package.message", ""), 0, 1);
    }


    /**
     * Robolectric does not carry a key from the session's controller to the session, so the
     * session's callback is called as the system would call it.
     */
    @Test
    public void mediaButtonsMoveThroughTheQueueAndStop() {
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        // Notification announcing is switched on and only the one package used by announce is
        // allowed.
        settings.notificationAnnounce = true;
        settings.save(harness.app);
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.allowedKeys = Collections.singleton("com.example.chat");
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);

        // Each announce waits for its utterance before the next is sent, so the queue order is
        // fixed as first, then second.
        announce(harness, "first");
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 1);
        announce(harness, "second");
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 2);
        assertTrue(harness.spoken().toString(), harness.spoken().get(1).startsWith("second"));

        MediaSessionCallback session = new MediaSessionCallback(harness.service);
        // From "second", skip to next is expected to speak "first", and skip to previous then goes
        // back to "second".
        session.onSkipToNext();
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 3);
        assertTrue(harness.spoken().toString(), harness.spoken().get(2).startsWith("first"));

        session.onSkipToPrevious();
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 4);
        assertTrue(harness.spoken().toString(), harness.spoken().get(3).startsWith("second"));

        // Waiting until nothing is speaking makes the play/pause key start playback rather than
        // pause it; it is then expected to repeat the current item, "second".
        harness.settle(Duration.ofSeconds(2), () -> !harness.service.speechController.speaking);
        session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 5);
        assertTrue(harness.spoken().toString(), harness.spoken().get(4).startsWith("second"));

        // Stop halts the engine but doesn't block later announcements: "third" is still spoken
        // afterwards.
        session.onStop();
        harness.settle(Duration.ofSeconds(2), () -> harness.engine().isStopped());
        assertTrue(harness.engine().isStopped());
        announce(harness, "third");
        harness.settle(Duration.ofSeconds(2), () -> harness.spoken().size() == 6);
        assertTrue(harness.spoken().toString(), harness.spoken().get(5).startsWith("third"));
    }

    @Test
    public void foregroundNotificationHasTheControlsAndIdleServiceStops() throws Exception {
        ServiceHarness harness = new ServiceHarness();
        // The service posts this notification when it is created; four actions are expected, and
        // the fourth must send a media-next key event back to ZalriTorService.
        Notification notification = shadowOf(harness.app.getSystemService(NotificationManager.class)).getNotification(4312);
        assertEquals(4, notification.actions.length);
        notification.actions[3].actionIntent.send();
        // Idling the main looper lets the sent action's start request reach the shadow's queue of
        // started services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(harness.app).getNextStartedService();
        assertEquals(ZalriTorService.class.getName(), started.getComponent().getClassName());
        KeyEvent key = started.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, key.getKeyCode());

        // After the timer restarts, five minutes of main-looper time must pass with the service
        // calling stopSelf.
        harness.service.restartAutoStopTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(shadowOf(harness.service).isStoppedBySelf());
    }
}
