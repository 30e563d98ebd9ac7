/*
 * Robolectric tests that the activation screen's time window is saved and obeyed. window sets a
 * start and end time relative to the current hour. A reopened screen must show the stored state
 * and its status icon, and a call sent to the service must be spoken or not. SpeechEngineShadow
 * stands in for the speech engine, so ServiceHarness can list what was spoken.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.kapron.ap.zalritor.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import my.zalritor.app.ActivationSettingsActivity;
import my.zalritor.app.MyZalriTorApp;
import np.NPFog;
import unnamed.ActivationTimePickListener;
import unnamed.AnnouncementSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class ActivationSettingsTest {

    /** Opens the screen, switches the time window on and sets it to start hoursFromNow on. */
    private static void window(int hoursFromNow) {
        ActivityController<ActivationSettingsActivity> controller = Robolectric.buildActivity(ActivationSettingsActivity.class).setup();
        ActivationSettingsActivity screen = controller.get();
        ((MaterialSwitch) screen.findViewById(NPFog.d(2114104643))).setChecked(true);
        // Uses the device's current hour, so the window is always relative to when the test runs.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TextView from = screen.findViewById(NPFog.d(2114104641));
        TextView to = screen.findViewById(NPFog.d(2114104655));
        // Start and end are set through the screen's time-pick listener, as a picker would set
        // them: kind 0 for the from field and kind 1 for the to field. The window is two hours
        // long. The +24 keeps a negative offset within 0 to 23: at 22:xx, window(3) gives 01:00 to
        // 03:00, and at 00:xx, window(-1) gives 23:00 to 01:00, crossing midnight and containing
        // now.
        new ActivationTimePickListener(screen, screen.getSettingsRoot(), from, screen, 0).onPicked((hour + hoursFromNow + 24) % 24, 0);
        new ActivationTimePickListener(screen, screen.getSettingsRoot(), to, screen, 1).onPicked((hour + hoursFromNow + 2) % 24, 0);
        // Ends the screen's lifecycle, so the next screen reads the settings as this one left
        // them.
        controller.pause().stop().destroy();
    }

    /**
     * Reads the resource id the status icon's drawable was made from, for comparison with drawable
     * ids.
     */
    private static int iconShown(ActivationSettingsActivity screen) {
        ImageView icon = screen.findViewById(NPFog.d(2114104642));
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Turns announcements on and saves them, then hands the service a call-announce intent with a
     * number. settle waits up to 2 seconds, or until something has been spoken.
     */
    private static void call(ServiceHarness harness) {
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.zalriTorOn = true;
        settings.save(harness.app);
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.call.announce")
                .putExtra("my.zalritor.service.call.number", "600700"), 0, 1);
        harness.settle(Duration.ofSeconds(2), () -> !harness.spoken().isEmpty());
    }

    @Test
    public void windowExcludingNowMutesAndIsKept() {
        ServiceHarness harness = new ServiceHarness();
        // window(3) starts 3 hours ahead, so now lies outside the window. The icon shows muted,
        // and the call stays silent for the whole wait.
        window(3);

        ActivationSettingsActivity reopened = Robolectric.buildActivity(ActivationSettingsActivity.class).setup().get();
        assertTrue(((MaterialSwitch) reopened.findViewById(NPFog.d(2114104643))).isChecked());
        assertEquals(R.drawable.ic_service_muted_24dp, iconShown(reopened));
        call(harness);
        assertTrue(harness.spoken().isEmpty());
    }

    @Test
    public void windowIncludingNowLetsTheCallBeSpoken() {
        ServiceHarness harness = new ServiceHarness();
        // window(-1) started an hour ago and ends an hour from now, so the screen shows active and
        // the call is spoken.
        window(-1);

        ActivationSettingsActivity reopened = Robolectric.buildActivity(ActivationSettingsActivity.class).setup().get();
        assertEquals(R.drawable.ic_service_active_24dp, iconShown(reopened));
        call(harness);
        assertFalse(harness.spoken().isEmpty());
    }
}
