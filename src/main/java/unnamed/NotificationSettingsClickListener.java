/*
 * One click handler shared by several controls of NotificationSettingsActivity, with actionId
 * fixing the action at construction. 0 opens the Google text-to-speech app's store listing through
 * an ACTION_VIEW intent. 1 hands off to OnboardingLauncher. Every other value opens
 * SpeechSettingsAdvancedActivity for the package this activity was started for.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.NotificationSettingsActivity;
import my.zalritor.app.SpeechSettingsAdvancedActivity;

public final class NotificationSettingsClickListener implements View.OnClickListener
{
    public final int actionId;

    public final NotificationSettingsActivity activity;

    public NotificationSettingsClickListener(NotificationSettingsActivity activity, int actionId)
    {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
            case 0:
            {

                try
                {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                    // startActivity throws when no app can handle the view intent, and that case
                    // is logged rather than crashing.
                    activity.startActivity(intent);
                }
                catch (Exception ex)
                {
                    Diagnostics.getInstance().logException("Error going to google tts", ex);
                }
                break;
            }
            case 1:
            {
                OnboardingLauncher.launch(activity);
                break;
            }
            default:
            {
                try
                {
                    Intent intent = new Intent(activity, SpeechSettingsAdvancedActivity.class);
                    // The package arrives as the NOTIFICATION_CONFIG_PACKAGE extra set by
                    // AppFilterViewHolder and is passed on as SPEECH_CONFIG_PACKAGE. If that extra
                    // is missing, the value passed is null.
                    intent.putExtra("SPEECH_CONFIG_PACKAGE", activity.getIntent().getStringExtra("NOTIFICATION_CONFIG_PACKAGE"));
                    MyZalriTorApp.getUiHelper().openScreen(activity, intent);
                }
                catch (Exception ex)
                {
                    Diagnostics.getInstance().logException("notv", ex);
                }
                break;
            }
        }
    }
}
