/*
 * Robolectric test of the launch activity's start sequence. With the service reported as running,
 * the activity must send the service the stop-announcing action and show its loading panel and up
 * button. It must then hand over to MainScreenActivity and finish. The test drives the main looper
 * itself and waits in real time for the hand-over.
 */
package my.zalritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import com.kapron.ap.zalritor.R;

import java.util.Collections;

import my.zalritor.app.system.ZalriTorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashStopsSpeakingAndOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers ZalriTorService in the shadow ActivityManager's list of running services, so a
        // running-services query by the activity sees it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ZalriTorService.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(ActivityManager.class);
        shadowOf(manager).setServices(Collections.singletonList(running));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertNotNull(activity.findViewById(R.id.applicationLoadingPanel));
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull(bar);
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The first service started must be the stop action aimed at ZalriTorService.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("my.zalritor.service.call.announce.stop", stop.getAction());
        assertEquals(ZalriTorService.class.getName(), stop.getComponent().getClassName());

        Intent next = null;
        // Up to 100 rounds. idle runs queued main-thread work, and the 20 ms sleep gives work on
        // other threads real time to post back. That is about 2 seconds in all before the
        // assertion fails.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(next);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
        // The splash must close itself after starting the main screen.
        assertTrue(activity.isFinishing());
    }
}
