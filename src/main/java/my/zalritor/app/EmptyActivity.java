/*
 * Inflates a fixed layout and then calls OnboardingLauncher.launch with this activity. A failure
 * in locale setup, inflation or the launch is logged through Diagnostics, and the activity stays
 * open.
 */
package my.zalritor.app;

import android.os.Bundle;

import np.NPFog;

import unnamed.BaseActivity;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.OnboardingLauncher;

public class EmptyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final int screenId = NPFog.d(2114039242);
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            setContentView(screenId);
            EdgeToEdgeHelper.apply(this);
            OnboardingLauncher.launch(this);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("bills on create", e);
        }
    }

}
