/*
 * Robolectric tests for the speech settings screens, checking that values chosen on a screen reach
 * the store and the speech engine. The screen() helper opens the advanced screen for the
 * "call_announce" configuration, finishes engine setup by hand and waits for the language list.
 * The first test then starts a call announcement through ZalriTorService and reads pitch and rate
 * from that service's own engine. Its steps must stay in order: the screen is paused before the
 * service runs. The other tests check what the stores hold after a checkbox or seek bar change.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.android.material.slider.Slider;
import com.kapron.ap.zalritor.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsActivity;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;
import np.NPFog;
import unnamed.AnnouncementSettings;
import unnamed.LanguageItem;

/**
 * SpeechEngineShadow stands in for every TextToSpeech built here, so pitch and rate can be read
 * back and the language list is fixed at three.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class SpeechSettingsTest {

    /**
     * The "SPEECH_CONFIG_PACKAGE" extra picks which stored configuration the screen edits. Every
     * test using this helper reads or writes "call_announce".
     */
    private static ActivityController<SpeechSettingsAdvancedActivity> screen(ServiceHarness harness) {
        Intent intent = new Intent(harness.app, SpeechSettingsAdvancedActivity.class)
                .putExtra("SPEECH_CONFIG_PACKAGE", "call_announce");
        ActivityController<SpeechSettingsAdvancedActivity> controller =
                Robolectric.buildActivity(SpeechSettingsAdvancedActivity.class, intent).setup();
        // The shadow engine never calls its init listener on its own, so SUCCESS is delivered by
        // hand. Without this the waitFor below would have nothing to wait for.
        shadowOf(controller.get().ttsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Spinner languages = controller.get().findViewById(NPFog.d(2114104668));
        // The spinner gets its adapter only after init, so tests may touch the language list only
        // once this returns.
        ServiceHarness.waitFor(() -> languages.getAdapter() != null);
        return controller;
    }

    /**
     * The two slider values 40 and 10 are expected to surface in the service's engine as pitch 2.0
     * and rate 0.5.
     */
    @Test
    public void pitchAndRateSetHereAreTheCallsOnes() {
        ServiceHarness harness = new ServiceHarness();
        ActivityController<SpeechSettingsAdvancedActivity> controller = screen(harness);
        ((Slider) controller.get().findViewById(NPFog.d(2114104664))).setValue(40);
        ((Slider) controller.get().findViewById(NPFog.d(2114104669))).setValue(10);
        SpeechSettingsAdvancedActivity activity = controller.get();
        Spinner languages = activity.findViewById(NPFog.d(2114104668));
        // Three entries match the three locales SpeechEngineShadow reports.
        assertEquals(3, languages.getAdapter().getCount());
        assertEquals("en-US", ((LanguageItem) languages.getSelectedItem()).getLanguageTag());
        assertEquals(View.VISIBLE, languages.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(NPFog.d(2114104758)).getVisibility());
        // Clicking this view speaks R.string.speech_test_text on the screen's own engine, which is
        // why waitFor watches that engine's spoken list.
        activity.findViewById(NPFog.d(2114104758)).performClick();
        ServiceHarness.waitFor(() -> !shadowOf(activity.ttsManager.tts).getSpokenTextList().isEmpty());
        assertEquals(activity.getString(R.string.speech_test_text), shadowOf(activity.ttsManager.tts).getLastSpokenText());
        SpeechEngineShadow screenEngine = extract(activity.ttsManager.tts);
        assertEquals(2.0f, screenEngine.pitch, 0.001f);
        // The service half of the test reads pitch and rate from storage, not from the screen. The
        // values therefore have to be stored once the screen is paused.
        controller.pause();

        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        // Call announcements are spoken only with zalriTorOn set. The flag is saved before the
        // service command is sent.
        settings.zalriTorOn = true;
        settings.save(harness.app);
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.call.announce")
                .putExtra("my.zalritor.service.call.number", "600700"), 0, 1);
        // Waits up to two seconds, stopping early as soon as the service has spoken anything; the
        // engine values are checked only after that.
        harness.settle(Duration.ofSeconds(2), () -> !harness.spoken().isEmpty());

        // The service owns a separate TextToSpeech instance. Matching values here show that the
        // settings came through the "call_announce" store, not through the screen's engine.
        SpeechEngineShadow engine = extract(harness.service.speechController.tts);
        assertEquals(2.0f, engine.pitch, 0.001f);
        assertEquals(0.5f, engine.rate, 0.001f);
    }

    @Test
    public void systemDefaultsHideTheSlidersAndAreSaved() {
        ServiceHarness harness = new ServiceHarness();
        SpeechSettingsAdvancedActivity activity = screen(harness).get();

        ((CheckBox) activity.findViewById(NPFog.d(2114104608))).setChecked(true);

        assertEquals(View.GONE, activity.findViewById(NPFog.d(2114104613)).getVisibility());
        assertTrue(MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(harness.app, "call_announce").useSystemSettings);
    }

    @Test
    public void olderSpeechScreenSavesRateAndPitch() {
        // The older screen keeps seek bar progress as stored integers. 33 and 44 are expected back
        // unchanged for "sms_announce", with no scaling.
        ServiceHarness harness = new ServiceHarness();
        Intent intent = new Intent(harness.app, SpeechSettingsActivity.class).putExtra("SPEECH_CONFIG_PACKAGE", "sms_announce");
        ActivityController<SpeechSettingsActivity> controller = Robolectric.buildActivity(SpeechSettingsActivity.class, intent).setup();
        ((SeekBar) controller.get().findViewById(R.id.configSpeechRate)).setProgress(33);
        ((SeekBar) controller.get().findViewById(R.id.configSpeechPitch)).setProgress(44);
        // Pausing is what writes the seek bar values to the store read below.
        controller.pause();

        SpeechConfiguration saved = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(harness.app, "sms_announce");
        assertEquals(33, saved.rate);
        assertEquals(44, saved.pitch);
        // Only a pick changes the shared stream; opening the screen leaves the stored one as it was.
        assertEquals(AudioManager.STREAM_NOTIFICATION, MyZalriTorApp.getSpeechConfigStore().getSpeechConfiguration(harness.app).stream);
    }
}
