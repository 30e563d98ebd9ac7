/*
 * Runs one of three button actions, chosen by kind. Kind 0 opens the speech engine's store page
 * through an ACTION_VIEW intent, and kind 1 starts the onboarding. Any other kind opens the
 * advanced speech settings for call or SMS announcements. Any exception, such as no app being able
 * to handle the view intent, is logged instead of thrown.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SmsSettingsActivity;
import my.zalritor.app.SpeechSettingsAdvancedActivity;

/**
 * The call and SMS screens' buttons: 0 the speech engine's store page, 1 the help, 2 the voice
 * and speed of calls (or of SMS on the SMS screen).
 */
public final class ClickHandler implements View.OnClickListener {
    private final BaseActivity activity;
    private final int kind;

    public ClickHandler(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (kind) {
                case 0:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
                    break;
                case 1:
                    OnboardingLauncher.launch(activity);
                    break;
                // The default branch covers kind 2 and any other value.
                default:
                    Intent intent = new Intent(activity, SpeechSettingsAdvancedActivity.class);
                    // The extra names which configuration the advanced screen edits: the SMS
                    // screen passes sms_announce and every other screen passes call_announce.
                    intent.putExtra("SPEECH_CONFIG_PACKAGE",
                            activity instanceof SmsSettingsActivity ? "sms_announce" : "call_announce");
                    MyZalriTorApp.getUiHelper().openScreen(activity, intent);
                    break;
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("click " + kind, e);
        }
    }
}
