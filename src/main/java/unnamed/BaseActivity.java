/*
 * Gives every screen a toolbar setter, the fragment manager for its pickers, and a wrapped action
 * bar.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's screens: an AppCompat activity whose action bar is reached through
 * ActionBarHandle.
 */
public class BaseActivity extends AppCompatActivity {

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** Where the screen's pickers are shown. */
    public final FragmentManager getSettingsRoot() {
        return getSupportFragmentManager();
    }

    /** Null when the screen has no action bar. */
    public final ActionBarHandle getActionBarHandle() {
        // A new handle is made on each call; null means the screen has no support action bar, so
        // callers must check.
        return getSupportActionBar() == null ? null : new ActionBarHandle(getSupportActionBar());
    }
}
