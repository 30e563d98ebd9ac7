/*
 * Robolectric tests of the paywall and of the purchase check. Offers are read from the radio
 * buttons, a purchase attempt must leave the user without pro, and a recorded purchase must still
 * fail verification. settle is used instead of fixed waits: it advances the main looper's clock
 * and lets other threads run between steps.
 */
package my.zalritor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import np.NPFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.BillingState;
import unnamed.PurchaseRecord;
import unnamed.StoreClient;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private static void settle() {
        // 40 rounds of 50 ms of looper time plus a 5 ms real sleep. That covers about 2 seconds of
        // posted and delayed work and 0.2 seconds for other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, so the runner
                // still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; the first
     * match ends the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String offer(PaywallActivity paywall, int id) {
        RadioButton button = paywall.findViewById(NPFog.d(id));
        // An offer counts only when the button's parent row is visible. A hidden row returns null,
        // so the equality checks below also catch an offer that is not shown.
        return ((View) button.getParent()).getVisibility() == View.VISIBLE ? button.getText().toString() : null;
    }

    @Test
    public void offersAreListedAndBuyingEndsUnpaid() {
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        settle();

        assertEquals("4.99 EUR / for good", offer(paywall, 2114104404));
        assertEquals("1.99 EUR / month", offer(paywall, 2114104403));
        assertEquals("14.99 EUR / year", offer(paywall, 2114104401));

        // Clicks the buy button, then settles so the purchase flow's result reaches the screen.
        paywall.findViewById(NPFog.d(2114104414)).performClick();
        settle();

        // No activity starts, the expected message string appears somewhere in the window, and the
        // shared BillingState stays not pro.
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertTrue(shows(paywall.getWindow().getDecorView(), paywall.getString(NPFog.d(2115743179))));
        assertFalse(BillingState.DEFAULT.isPro);
    }

    @Test
    public void recordedPurchaseIsStillRefusedByTheCheck() throws Exception {
        // Stores a purchase record for the subscription product before the app starts, with
        // purchaseState 0 and acknowledged true, so the startup check has something to verify.
        StoreClient.recordPurchase(new PurchaseRecord("{\"productId\":\"zalritor_pro_subscription\","
                + "\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":true}", "c2lnbmF0dXJl"));

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        boolean checked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The startup path must log a line starting with "purchase verification"; the |= keeps
            // checked true once any line has matched.
            checked |= item.msg.startsWith("purchase verification");
        }
        assertTrue(checked);
        assertFalse(BillingState.DEFAULT.isPro);
    }
}
