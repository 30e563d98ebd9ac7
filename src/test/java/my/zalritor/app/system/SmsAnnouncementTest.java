/*
 * Builds raw SMS PDUs, sends them as SMS_RECEIVED broadcasts to IncomingSms and checks what is
 * spoken for each combination of smsAnnounceOn and smsRead. The broadcast receiver starts the
 * service, and the harness delivers those intents before and during settle. The last test also
 * calls the service directly to show that both paths stay silent.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.zalritor.app.MyZalriTorApp;
import unnamed.AnnouncementSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class SmsAnnouncementTest {

    /** A GSM SMS-DELIVER PDU from an international number, its text in the 7-bit alphabet. */
    private static byte[] pdu(String digits, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not bytes: 11 for "48600700800".
        out.write(digits.length());
        out.write(0x91);
        // Digits are packed two to a byte with the second digit in the high half, and 0x0F fills
        // an odd last half: "48600700800" becomes 84 06 70 00 08 F0.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0F;
            out.write(high << 4 | (digits.charAt(i) - '0'));
        }
        out.write(0x00);
        out.write(0x00);
        out.write(new byte[] {0x52, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The ASCII codes of the text are used directly as septet values, and the length byte
        // counts septets.
        byte[] septets = text.getBytes(StandardCharsets.US_ASCII);
        out.write(septets.length);
        int bits = 0;
        int carry = 0;
        // Septets are packed low bits first into a running carry, and a byte is written each time
        // 8 bits are ready: "Hello there" is 11 septets, or 77 bits, giving 9 whole bytes here and
        // 5 bits left over.
        for (byte septet : septets) {
            carry |= (septet & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(carry & 0xFF);
                carry >>= 8;
                bits -= 8;
            }
        }
        // The leftover bits go into one last byte, so the 11 septets take 10 bytes.
        if (bits > 0) {
            out.write(carry & 0xFF);
        }
        return out.toByteArray();
    }

    private static Intent smsReceived(byte[] pdu) {
        Bundle extras = new Bundle();
        // The receiver gets a one-element array of PDUs and the 3gpp format.
        extras.putSerializable("pdus", new Object[] {pdu});
        extras.putString("format", "3gpp");
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras);
    }

    private static void smsAnnouncing(ServiceHarness harness, boolean sender, boolean read) {
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.smsAnnounceOn = sender;
        settings.smsRead = read;
        settings.save(harness.app);
    }

    @Test
    public void incomingSmsSpeaksSenderAndBody() {
        ServiceHarness harness = new ServiceHarness();
        smsAnnouncing(harness, true, true);

        // The broadcast alone only starts the service, and deliverStarted hands that intent over
        // before the wait.
        new IncomingSms().onReceive(harness.app, smsReceived(pdu("48600700800", "Hello there")));
        harness.deliverStarted();
        harness.settle(Duration.ofSeconds(3), () -> harness.spoken().size() >= 2);

        // The sender is spoken digit by digit; the check leaves out any prefix sign and tests the
        // digits only.
        assertTrue(harness.spoken().toString(), harness.spoken().get(0).contains("4 8 6 0 0 7 0 0 8 0 0"));
        assertTrue(harness.spoken().toString(), harness.spoken().contains("Hello there"));
    }

    @Test
    public void readingAloneSpeaksEachBodyWithoutTheSender() {
        ServiceHarness harness = new ServiceHarness();
        smsAnnouncing(harness, false, true);

        new IncomingSms().onReceive(harness.app, smsReceived(pdu("48600700800", "Hello there")));
        // Two messages from different senders; the exact list shows both bodies are spoken in
        // order and no sender is spoken at all.
        new IncomingSms().onReceive(harness.app, smsReceived(pdu("48600700900", "See you")));
        harness.deliverStarted();
        harness.settle(Duration.ofSeconds(3), () -> harness.spoken().size() >= 2);

        assertEquals(List.of("Hello there", "See you"), harness.spoken());
    }

    @Test
    public void nothingIsSpokenWithBothSmsSettingsOff() {
        ServiceHarness harness = new ServiceHarness();
        smsAnnouncing(harness, false, false);

        new IncomingSms().onReceive(harness.app, smsReceived(pdu("48600700800", "Hello there")));
        // A direct start command is tried as well, so speech through either the broadcast or the
        // service path would fail the test.
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.sms.announce")
                .putExtra("my.zalritor.service.sms.number", "+48600700800")
                .putExtra("my.zalritor.service.sms.contents", "Hello there"), 0, 1);
        harness.settle(Duration.ofSeconds(2), () -> !harness.spoken().isEmpty());

        assertTrue(harness.spoken().isEmpty());
    }
}
