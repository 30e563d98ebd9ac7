/*
 * Checks that notifications from the chosen app are spoken and others are not, and that the skip
 * filter removes its words from the text. A NotificationListener built by Robolectric receives
 * hand-made StatusBarNotifications; what it passes on to the service reaches the harness's engine
 * through the started intents that settle delivers.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.zalritor.app.MyZalriTorApp;
import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;
import unnamed.MultiRoleHelper;
import unnamed.SkipConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class NotificationAnnouncementTest {

    /**
     * The package name serves as both package and op package, with id 1 and uid 1000; only the
     * title and text matter to these tests.
     */
    private static StatusBarNotification posted(ServiceHarness harness, String pkg, String title, String text) {
        Notification notification = new Notification.Builder(harness.app, "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 1000, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Exactly one package is allowed, so a notification from any other package should be ignored.
     */
    private static ServiceHarness announcingApp(String pkg) {
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.notificationAnnounce = true;
        settings.save(harness.app);
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.allowedKeys = Collections.singleton(pkg);
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);
        return harness;
    }

    @Test
    public void chosenAppsNotificationIsSpokenOthersAreNot() {
        ServiceHarness harness = announcingApp("com.example.chat");
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        // The disallowed notification is posted first, so if it were spoken it would be the first
        // entry; exactly one utterance is expected, with title and text joined by a space.
        listener.onNotificationPosted(posted(harness, "com.example.other", "Bob", "Not for reading"));
        listener.onNotificationPosted(posted(harness, "com.example.chat", "Anna", "See you at five"));
        harness.settle(Duration.ofSeconds(3), () -> !harness.spoken().isEmpty());

        assertEquals(1, harness.spoken().size());
        assertTrue(harness.spoken().get(0), harness.spoken().get(0).startsWith("Anna See you at five"));
    }

    @Test
    public void textFilterTakesItsWordsOut() {
        ServiceHarness harness = announcingApp("com.example.chat");
        // The skip filter is switched on and holds one word, saved before the listener exists.
        SkipConfig filter = MultiRoleHelper.getInstance().getSkipConfig(harness.app);
        filter.enabled = true;
        filter.filters.add("secret");
        MultiRoleHelper.getInstance().saveSkipConfig(filter, harness.app);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        listener.onNotificationPosted(posted(harness, "com.example.chat", "Anna", "the secret code"));
        harness.settle(Duration.ofSeconds(3), () -> !harness.spoken().isEmpty());

        // The exact match means both the word and one of its spaces are removed: a title followed
        // by "the secret code" becomes the title followed by "the code".
        assertEquals("Anna the code", harness.spoken().get(0));
        assertFalse(harness.spoken().get(0).contains("secret"));
    }
}
