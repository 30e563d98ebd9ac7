/*
 * Shows the screen that follows a completed purchase. It applies the locale and edge-to-edge
 * handling, inflates the layout, and attaches an ActivityClickListener with index 3 to one view.
 * Any setup failure is logged, and the screen stays as far as it got.
 */
package my.zalritor.app;

import android.os.Bundle;

import np.NPFog;

import unnamed.ActivityClickListener;
import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.MultiTypeHolder;

public class PaywallSuccessActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {

            LocaleInitializer.apply(this);

            super.onCreate(savedInstanceState);

            setContentView(NPFog.d(2114039254));

            EdgeToEdgeHelper.apply(this);

            findViewById(NPFog.d(2114104724)).setOnClickListener(
                new ActivityClickListener(3, this));

        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bills on create", ex);
        }
    }
}
