/*
 * Robolectric test for the text filter screen, driving it end to end. Entries are typed into
 * dialogs on TextFilterActivity, which stores them through MultiRoleHelper. Package announcements
 * for com.example.chat are then sent to ZalriTorService, and the spoken text is compared. After
 * that, a swipe deletes the stored filter. Settings and the allowed-package list have to be saved
 * before the announcements, or nothing would be spoken at all.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.TextFilterActivity;
import np.NPFog;
import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;
import unnamed.FabCallback;
import unnamed.MultiRoleHelper;
import unnamed.SwipeDeleteHandler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class TextFilterTest {

    /**
     * The button id goes through NPFog.d like every other view id here. The dialog opened by the
     * click is taken as the latest one, so calls must not overlap.
     */
    private static void add(TextFilterActivity screen, int buttonId, String text) {
        screen.findViewById(NPFog.d(buttonId)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(NPFog.d(2114105244))).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm handler finish its posted work before the next
        // entry or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the header carries text; the message extra is empty, so any filtering shows up in the
     * header alone.
     */
    private static void announce(ServiceHarness harness, String text) {
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.package.announce")
                .putExtra("my.zalritor.service.package.name", "com.example.chat")
                .putExtra("my.zalritor.service.package.header", text)
                .putExtra("my.zalritor.service.package.message", ""), 0, 1);
        // The condition is never true, so the wait is bounded only by its two-second limit. This
        // gives each announcement its full time before the next one.
        harness.settle(Duration.ofSeconds(2), () -> false);
    }

    @Test
    public void filtersAndSkipPhrasesShapeWhatIsSpoken() {
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        // Package announcements are spoken only with notificationAnnounce on, and only for
        // packages in allowedKeys. Both are saved before any command is sent.
        settings.notificationAnnounce = true;
        settings.save(harness.app);
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.allowedKeys = Collections.singleton("com.example.chat");
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);
        TextFilterActivity screen = Robolectric.buildActivity(TextFilterActivity.class).setup().get();
        ((CheckBox) screen.findViewById(NPFog.d(2114105291))).setChecked(true);

        add(screen, 2114104757, "foo");
        // An empty entry must be dropped; the assertion below expects "foo" alone.
        add(screen, 2114104757, "");
        // This entry goes through the second button into a different list, which is why it does
        // not appear among the filters checked next.
        add(screen, 2114104759, "lottery");
        // Only "foo" is a filter. The empty entry was dropped and "lottery" went to the other
        // list.
        assertEquals(Collections.singletonList("foo"), MultiRoleHelper.getInstance().getSkipConfig(screen).filters);

        announce(harness, "some foo news");
        announce(harness, "you won the lottery");
        List<String> heard = new ArrayList<>();
        // Blank utterances are left out, so only real speech is compared.
        for (String text : harness.spoken()) {
            if (!text.trim().isEmpty()) {
                heard.add(text);
            }
        }
        // "some foo news" loses "foo" and is spoken as "some news". "you won the lottery" contains
        // a skip phrase, so nothing of it is spoken.
        assertEquals(Collections.singletonList("some news"), heard);

        RecyclerView words = screen.findViewById(NPFog.d(2114105242));
        // A RecyclerView creates view holders only during layout. Without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null.
        words.measure(0, 0);
        words.layout(0, 0, 480, 800);
        // Swiping the first row must remove the stored filter and the adapter row together, as the
        // next two assertions check.
        new SwipeDeleteHandler(screen, new FabCallback(16, screen), 1).onSwiped(words.findViewHolderForAdapterPosition(0), 0);
        assertTrue(MultiRoleHelper.getInstance().getSkipConfig(screen).filters.isEmpty());
        assertEquals(0, words.getAdapter().getItemCount());
    }
}
