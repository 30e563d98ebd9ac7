package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementSettingsTest {

    @Test
    public void switchesPersistAcrossLoads() {
        Context context = RuntimeEnvironment.getApplication();
        AnnouncementSettings settings = new AnnouncementSettings();
        settings.load(context);
        assertFalse(settings.zalriTorOn);
        settings.zalriTorOn = true;
        settings.clockAnnounceNext = System.currentTimeMillis();
        settings.save(context);

        AnnouncementSettings reloaded = new AnnouncementSettings();
        reloaded.load(context);
        assertTrue(reloaded.zalriTorOn);
        assertFalse(reloaded.rssAnnounce);
        assertTrue(reloaded.isRecent());
    }
}
