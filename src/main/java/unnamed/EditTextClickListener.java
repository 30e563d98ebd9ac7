/*
 * Starts an announcement through ZalriTorService, passing an action string and a map of string
 * extras, so the user can hear the current settings. Kind 0 first saves the call screen and then
 * sends the saved test number. Any other kind reads the package from the screen's intent, turns it
 * into an app label and sends that label with the typed text. Every failure is logged through the
 * held logger.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import my.zalritor.app.CallSettingsActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;

/**
 * A screen's "test" button. Kind 0, the call screen: a call from the test number is announced
 * with the texts as typed. Kind 1, the notification screen: the text typed beside it is announced
 * as a notification of the app being set up.
 */
public final class EditTextClickListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText text;
    private final MultiTypeHolder logger;
    private final int kind;

    public EditTextClickListener(Activity activity, EditText text, MultiTypeHolder logger, int kind) {
        this.activity = activity;
        this.text = text;
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            if (kind == 0) {
                CallSettingsActivity screen = (CallSettingsActivity) activity;
                // The save must come first: the number is read back from the stored configuration,
                // not from the screen, so unsaved edits would not be heard.
                screen.saveSettings();
                Map<String, String> extras = new HashMap<>();
                extras.put("my.zalritor.service.call.number", MyZalriTorApp.getSettingsManager().getConfig(screen).numberText);
                ZalriTorService.startServiceWithExtras(activity.getApplicationContext(), "my.zalritor.service.call.announce", extras);
                return;
            }
            // Precondition: the screen was opened with this extra, which names the app whose
            // announcement is being tested.
            String packageName = activity.getIntent().getStringExtra("NOTIFICATION_CONFIG_PACKAGE");
            PackageManager pm = activity.getPackageManager();
            String header = packageName;
            try {
                // The app's visible label is spoken as the header; if the package isn't installed,
                // the package name itself is used.
                header = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the package name stands for the app
            }
            Map<String, String> extras = new HashMap<>();
            extras.put("my.zalritor.service.package.name", packageName);
            extras.put("my.zalritor.service.package.header", header);
            // The typed text is sent as it is; an empty field sends an empty message.
            extras.put("my.zalritor.service.package.message", text.getText().toString());
            ZalriTorService.startServiceWithExtras(activity.getApplicationContext(),
                    "my.zalritor.service.package.announce", extras);
        } catch (Exception e) {
            logger.logException("test announce " + kind, e);
        }
    }
}
