/*
 * Runs a test announcement by starting the service with the SMS announce action, passing the test
 * number and the typed message as extras.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import my.zalritor.app.SmsSettingsActivity;
import my.zalritor.app.system.ZalriTorService;

/** The SMS screen's test: the typed message is announced as an SMS from the test number. */
public final class SmsSendListener implements View.OnClickListener {
    private final SmsSettingsActivity activity;
    private final PrefsProvider prefs;
    private final EditText body;
    private final MultiTypeHolder logger;

    /**
     * kind is not kept, and logger receives any failure.
     */
    public SmsSendListener(SmsSettingsActivity activity, PrefsProvider prefs, EditText body, MultiTypeHolder logger, int kind) {
        this.activity = activity;
        this.prefs = prefs;
        this.body = body;
        this.logger = logger;
    }

    @Override
    public void onClick(View view) {
        try {
            // Saved before the number is read from the config, so any change the save makes is
            // picked up.
            activity.saveSettings();
            Map<String, String> extras = new HashMap<>();
            // The number comes from the stored config, while the message comes straight from the
            // text field.
            extras.put("my.zalritor.service.sms.number", prefs.getConfig(activity).numberText);
            extras.put("my.zalritor.service.sms.contents", body.getText().toString());
            ZalriTorService.startServiceWithExtras(activity.getApplicationContext(), "my.zalritor.service.sms.announce", extras);
        } catch (Exception e) {
            logger.logException("test sms", e);
        }
    }
}
