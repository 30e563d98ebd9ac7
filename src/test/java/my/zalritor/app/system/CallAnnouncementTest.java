/*
 * Checks that a ringing call is spoken once with its number and stopped when answered, and that
 * nothing is spoken with the switch off. Each phone-state broadcast goes through IncomingCall,
 * which starts the service; the harness then hands those started intents to the one service it
 * built. callAnnouncing writes the switch and the call config first, because the announcement
 * reads them only when it runs.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.zalritor.app.MyZalriTorApp;
import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class CallAnnouncementTest {

    /**
     * Both extras are always set, so the off-hook and idle broadcasts below carry a null number.
     */
    private static Intent phoneState(String state, String number) {
        return new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    /**
     * Runs after the harness exists because both settings reads need its application context. The
     * repeat count of 1 is what lets the first test expect exactly one utterance per call.
     */
    private static void callAnnouncing(ServiceHarness harness, boolean on) {
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.zalriTorOn = on;
        settings.save(harness.app);
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.callPrefix = "Call from";
        config.callRepeat = 1;
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);
    }

    @Test
    public void ringingCallIsSpokenOnceAndStopsWhenAnswered() {
        ServiceHarness harness = new ServiceHarness();
        callAnnouncing(harness, true);

        // The same RINGING broadcast arrives twice for one number, and the single utterance
        // asserted below means the second one must not queue another announcement.
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "600700"));
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "600700"));
        // Started intents sit in Robolectric's queue until delivered here; settle keeps delivering
        // any that arrive later.
        harness.deliverStarted();
        harness.settle(Duration.ofSeconds(3), () -> !harness.spoken().isEmpty());

        assertEquals(1, harness.spoken().size());
        String text = harness.spoken().get(0);
        // The number is expected digit by digit with spaces, so "600700" must appear as "6 0 0 7 0
        // 0" after the prefix.
        assertTrue(text, text.contains("Call from") && text.contains("6 0 0 7 0 0"));

        // Answering is sent with no number and must stop the engine; settle returns as soon as it
        // reports stopped.
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        harness.settle(Duration.ofSeconds(2), () -> harness.engine().isStopped());
        assertTrue(harness.engine().isStopped());

        // IDLE before the new RINGING clears the answered call, and a second number then shows the
        // earlier announcement doesn't block the next call: the list grows to two and its second
        // entry holds "6 0 0 8 0 0".
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "600800"));
        harness.settle(Duration.ofSeconds(3), () -> harness.spoken().size() == 2);
        assertTrue(harness.spoken().toString(), harness.spoken().get(1).contains("6 0 0 8 0 0"));
    }

    @Test
    public void nothingIsSpokenWhileCallAnnouncingIsOff() {
        ServiceHarness harness = new ServiceHarness();
        callAnnouncing(harness, false);

        // With the switch off, both ways in are tried, the broadcast and a direct start command,
        // so speech through either path would fail the test.
        new IncomingCall().onReceive(harness.app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "600700"));
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.call.announce")
                .putExtra("my.zalritor.service.call.number", "600700"), 0, 1);
        harness.settle(Duration.ofSeconds(2), () -> !harness.spoken().isEmpty());

        assertTrue(harness.spoken().isEmpty());
    }
}
