package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.kapron.ap.zalritor.R;

/** Shows how the app is set up: what to switch on and which permissions it asks for. */
public final class OnboardingLauncher {

    private OnboardingLauncher() {
    }

    public static void launch(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.onboarding_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
