/*
 * Click handler whose mode, fixed at construction, picks one of three actions on the given
 * activity. Mode 0 opens the Play Store page for the Google text-to-speech engine, and mode 1
 * starts onboarding through OnboardingLauncher. Any other mode opens the advanced speech settings
 * screen with the clock_announce configuration package. Failures while starting the store page or
 * the settings screen are logged through MultiTypeHolder instead of escaping the click.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeakTimeSettingsActivity;
import my.zalritor.app.SpeechSettingsAdvancedActivity;

public final class SettingsClickListener implements View.OnClickListener
{

    public final int mode;
    public final BaseActivity activity;

    public SettingsClickListener(SpeakTimeSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public SettingsClickListener(BaseActivity activity, MultiTypeHolder logger, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        int i = this.mode;
        BaseActivity speakTimeSettingsActivity = this.activity;
        switch (i) {
            case 0:
                // This is caught because starting a view intent throws when no installed app can
                // handle the link.
                try {
                    speakTimeSettingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("Error going to google tts", e);
                }
                break;
            case 1:
                OnboardingLauncher.launch(speakTimeSettingsActivity);
                break;
            // Every mode other than 0 and 1 ends up here.
            default:
                try {
                    Intent intent = new Intent(speakTimeSettingsActivity, SpeechSettingsAdvancedActivity.class);
                    intent.putExtra("SPEECH_CONFIG_PACKAGE", "clock_announce");
                    MyZalriTorApp.getUiHelper().openScreen(speakTimeSettingsActivity, intent);
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("notv", e);
                }
                break;
        }
    }
}
