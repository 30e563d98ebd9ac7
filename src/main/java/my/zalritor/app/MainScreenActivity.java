/*
 * Shows the main screen. onCreate finds the switches, labels and buttons once and wires the
 * buttons that open other screens. onResume reloads the announcement settings into the six
 * switches each time the screen returns and starts a background check of whether announcements may
 * be spoken now. The public views and tints are reachable by the helpers that receive this
 * activity, such as SettingToggleListener and the ActiveCheckTask, whose result comes back through
 * the UI thread.
 */
package my.zalritor.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kapron.ap.zalritor.R;

import unnamed.ActiveCheckTask;
import unnamed.AnnouncementSettings;
import unnamed.BaseActivity;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.SettingToggleListener;

/** The main screen: a switch for each kind of announcement. */
public class MainScreenActivity extends BaseActivity {

    /**
     * Built once in onCreate: gray for the disabled state, and blue from the rgb values below for
     * the enabled state.
     */
    public ColorStateList disabledTint;
    public ColorStateList enabledTint;

    public CompoundButton callSwitch;
    public CompoundButton smsSwitch;
    public CompoundButton missedSwitch;
    public CompoundButton contactsSwitch;
    public CompoundButton speechSwitch;
    public CompoundButton volumeSwitch;
    public FloatingActionButton fabCall;

    public TextView labelStatus;
    public TextView labelSms;
    public TextView labelMissed;
    public TextView labelVoice;
    public TextView labelVolume;
    public TextView labelContacts;
    public TextView labelCall;

    public boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleInitializer.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
        EdgeToEdgeHelper.apply(this);
        disabledTint = ColorStateList.valueOf(Color.GRAY);
        enabledTint = ColorStateList.valueOf(Color.rgb(0x1e, 0x88, 0xe5));
        callSwitch = findViewById(R.id.callSwitch);
        smsSwitch = findViewById(R.id.smsSwitch);
        missedSwitch = findViewById(R.id.missedSwitch);
        contactsSwitch = findViewById(R.id.contactsSwitch);
        speechSwitch = findViewById(R.id.speechSwitch);
        volumeSwitch = findViewById(R.id.volumeSwitch);
        fabCall = findViewById(R.id.talkToggleButton);
        labelStatus = findViewById(R.id.labelStatus);
        labelSms = findViewById(R.id.labelSms);
        labelMissed = findViewById(R.id.labelMissed);
        labelVoice = findViewById(R.id.labelVoice);
        labelVolume = findViewById(R.id.labelVolume);
        labelContacts = findViewById(R.id.labelContacts);
        labelCall = findViewById(R.id.labelCall);
        opens(R.id.activationButton, ActivationSettingsActivity.class);
        // Both the activation button and the floating talk button open the activation settings.
        opens(R.id.talkToggleButton, ActivationSettingsActivity.class);
        opens(R.id.callSettingsButton, CallSettingsActivity.class);
        opens(R.id.smsSettingsButton, SmsSettingsActivity.class);
        opens(R.id.textFilterButton, TextFilterActivity.class);
        opens(R.id.supportButton, CustomerSupportActivity.class);
        // The pro button opens the offers window through the shared PurchaseOffers helper rather
        // than starting another screen.
        findViewById(R.id.proButton).setOnClickListener(view -> MyZalriTorApp.getDialogHelper().showOffersWindow(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure while loading the settings or starting the check is logged instead of
        // crashing the resume.
        try {
            AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(this);
            // Each flag lines up by index with the switch at the same position below and with the
            // index given to SettingToggleListener; for example, index 3 pairs
            // notificationAnnounce with contactsSwitch.
            boolean[] on = {settings.zalriTorOn, settings.smsAnnounceOn, settings.smsRead,
                    settings.notificationAnnounce, settings.clockAnnounce, settings.rssAnnounce};
            CompoundButton[] switches = {callSwitch, smsSwitch, missedSwitch, contactsSwitch, speechSwitch, volumeSwitch};
            for (int k = 0; k < switches.length; k++) {
                // The listener is removed before setChecked and attached again after it, so
                // restoring the stored state does not fire a toggle that would act on it.
                switches[k].setOnCheckedChangeListener(null);
                switches[k].setChecked(on[k]);
                switches[k].setOnCheckedChangeListener(new SettingToggleListener(this, k));
            }
            // A new thread is started on every resume. ActiveCheckTask kind 0 reads the state off
            // the main thread and posts the result back with runOnUiThread.
            new Thread(new ActiveCheckTask(0, this)).start();
            MyZalriTorApp.getDialogHelper().maybeShowOffers(this);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("main resume", e);
        }
    }

    /**
     * Wires a button to open the given screen through the shared UI helper.
     */
    private void opens(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(
                view -> MyZalriTorApp.getUiHelper().openScreen(this, new Intent(this, screen)));
    }

    /** Whether the user let the app read notifications (the calls and SMS come through them). */
    public boolean hasNotificationAccess() {
        // The secure setting holds the enabled listener components as one string. The check is a
        // substring match on the package name, and a null string, meaning no listeners, gives
        // false.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(getPackageName());
    }
}
