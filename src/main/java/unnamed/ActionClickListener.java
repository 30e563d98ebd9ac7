/*
 * Runs one of the speech settings screen's actions, chosen by the kind given when the button was
 * wired, and logs any failure instead of letting the click crash.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.zalritor.app.SpeechSettingsAdvancedActivity;

/**
 * The speech settings screen's buttons: 0 speaks a test with the sliders' values, 1 opens the
 * system's speech settings, 2 and 3 open the speech engine's store page.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final SpeechSettingsAdvancedActivity activity;
    private final int kind;

    public ActionClickListener(SpeechSettingsAdvancedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (kind) {
                case 0: {
                    // The test speaks the screen's test string with the values now on the sliders,
                    // not the stored ones.
                    SpeechSettingsAdvancedActivity screen = activity;
                    screen.testSpeech(screen.getString(com.kapron.ap.zalritor.R.string.speech_test_text),
                            screen.readSettingsFromSliders());
                    break;
                }
                case 1:
                    // Opens the system speech settings by its action string; on a device without
                    // that screen the launch throws and is logged below.
                    activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                    break;
                // Every kind other than 0 and 1 opens the engine's store page.
                default:
                    activity.openGoogleTtsStore();
                    break;
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("speech action " + kind, e);
        }
    }
}
