/*
 * Builds the support screen and wires each of its buttons to one SupportClickListener, which
 * receives the button's position in BUTTONS as its action number.
 */
package my.zalritor.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import unnamed.ActionBarHandle;
import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.SupportClickListener;

/**
 * Help and support: a mail to support (with the diagnostics log when its box is ticked), the
 * speech engine, the privacy policy, data deletion, the ads consent and the notification access.
 */
public class CustomerSupportActivity extends BaseActivity {
    /**
     * The order sets each button's action number: position 0 is the mail button and position 8 the
     * notifications button, so adding or moving an entry changes which action a button runs.
     */
    private static final int[] BUTTONS = {R.id.supportMail, R.id.supportTts, R.id.supportPrivacy, R.id.supportDelete,
            R.id.supportOtherApp, R.id.supportConsent, R.id.supportVoices, R.id.supportVoiceData, R.id.supportNotifications};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleInitializer.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        EdgeToEdgeHelper.apply(this);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBarHandle actionBar = getActionBarHandle();
        // getActionBarHandle is null when the screen has no action bar, and then the icon and up
        // arrow are skipped.
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.ic_main_bar_icon_2a);
            actionBar.setDisplayHomeAsUp(true);
        }
        for (int action = 0; action < BUTTONS.length; action++) {
            findViewById(BUTTONS[action]).setOnClickListener(new SupportClickListener(this, action));
        }
    }
}
