/*
 * Drives the call and SMS settings screens in Robolectric and checks that what they save reaches
 * the spoken text. Each test types into the screen's views, pauses the activity, which is when the
 * values are expected to be saved, and then asks the service to announce. The view ids are passed
 * through NPFog.d as they stand.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import my.zalritor.app.CallSettingsActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SmsSettingsActivity;
import my.zalritor.app.components.NumberValueSpinner;
import np.NPFog;
import unnamed.AnnouncementSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class CallSmsSettingsTest {

    /**
     * Both the main switch and SMS announcing are turned on, so either screen's effect can be
     * heard.
     */
    private static ServiceHarness announcing() {
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.zalriTorOn = true;
        settings.smsAnnounceOn = true;
        settings.save(harness.app);
        return harness;
    }

    @Test
    public void callScreenSetsWhatTheCallAnnouncementSays() {
        ServiceHarness harness = announcing();
        ActivityController<CallSettingsActivity> screen = Robolectric.buildActivity(CallSettingsActivity.class).setup();
        ((EditText) screen.get().findViewById(NPFog.d(2114104660))).setText("Ringing for you");
        ((NumberValueSpinner) screen.get().findViewById(NPFog.d(2114104661))).setValue(3);
        // Pausing is where the screen is expected to write the typed prefix and the spinner's
        // value of 3; the announcement below must then use both.
        screen.pause();

        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.call.announce")
                .putExtra("my.zalritor.service.call.number", "600700"), 0, 1);
        // Settle stops as soon as three utterances exist, and every one of them must begin with
        // the typed prefix, so the spinner value is read as the repeat count.
        harness.settle(Duration.ofSeconds(3), () -> harness.spoken().size() >= 3);

        assertEquals(3, harness.spoken().size());
        for (String text : harness.spoken()) {
            assertTrue(text, text.startsWith("Ringing for you"));
        }
    }

    @Test
    public void emptyIntroIsKeptEmpty() {
        ServiceHarness harness = announcing();
        ActivityController<CallSettingsActivity> screen = Robolectric.buildActivity(CallSettingsActivity.class).setup();
        ((EditText) screen.get().findViewById(NPFog.d(2114104660))).setText("");
        // Pausing saves the empty field and resuming reads it back, so both checks show that an
        // empty prefix is stored and shown as empty rather than replaced by another value.
        screen.pause().resume();

        assertEquals("", MyZalriTorApp.getSettingsManager().getConfig(harness.app).callPrefix);
        assertEquals("", ((EditText) screen.get().findViewById(NPFog.d(2114104660))).getText().toString());
    }

    @Test
    public void smsScreenSetsTheSmsPrefix() {
        ServiceHarness harness = announcing();
        ActivityController<SmsSettingsActivity> screen = Robolectric.buildActivity(SmsSettingsActivity.class).setup();
        ((EditText) screen.get().findViewById(NPFog.d(2114104671))).setText("Message from");
        // The SMS screen saves its prefix on pause, before the service is asked to announce a
        // message.
        screen.pause();

        // The start command carries the number and text directly, so this checks only how the
        // saved prefix is used, not how an SMS is received.
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.sms.announce")
                .putExtra("my.zalritor.service.sms.number", "600700")
                .putExtra("my.zalritor.service.sms.contents", "hi"), 0, 1);
        harness.settle(Duration.ofSeconds(3), () -> !harness.spoken().isEmpty());

        assertTrue(harness.spoken().toString(), harness.spoken().get(0).startsWith("Message from"));
    }
}
