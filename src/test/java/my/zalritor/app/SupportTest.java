/*
 * Robolectric tests of the support, privacy-policy and empty screens. Each test starts a screen,
 * clicks its buttons and checks the intents it starts or the dialog it shows. Diagnostics is a
 * shared singleton, so a message logged first is available to the support screen's mail.
 */
package my.zalritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.policy.PrivacyPolicyActivity;
import np.NPFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Diagnostics;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void supportMailCarriesTheLogAndPrivacyOpensThePolicy() {
        // Logs a message that the mail body must later contain.
        Diagnostics.getInstance().logMessage("something to report", false);
        CustomerSupportActivity support = Robolectric.buildActivity(CustomerSupportActivity.class).setup().get();
        ((CheckBox) support.findViewById(NPFog.d(2114104719))).setChecked(true);

        // With the checkbox ticked, the mail button starts a wrapper intent whose EXTRA_INTENT is
        // the ACTION_SEND mail. Its body must start with the diagnostics header and include the
        // logged message.
        support.findViewById(R.id.supportMail).performClick();
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("---DIAGNOSTICS--") && text.contains("something to report"));

        // The privacy button opens the policy page with an ACTION_VIEW intent rather than an
        // in-app screen.
        support.findViewById(R.id.supportPrivacy).performClick();
        Intent privacy = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://vendor.example/mobile-applications-policy-sp.html", privacy.getDataString());
    }

    @Test
    public void policyScreenOpensThePolicyAndCloses() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        // During the same start, the policy screen opens MyZalriTorApp.policySource in a viewer
        // and finishes itself.
        assertEquals(MyZalriTorApp.policySource, shadowOf(policy).getNextStartedActivity().getDataString());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void emptyScreenHandsOverToTheOnboarding() {
        // Just building the empty screen is enough for the onboarding dialog to appear; its
        // message view holds the onboarding_text string.
        Robolectric.buildActivity(EmptyActivity.class).setup();

        Dialog onboarding = ShadowDialog.getLatestDialog();
        assertNotNull(onboarding);
        TextView message = onboarding.findViewById(android.R.id.message);
        assertEquals(onboarding.getContext().getString(R.string.onboarding_text), message.getText().toString());
    }
}
