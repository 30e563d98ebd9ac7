/*
 * Wraps an AppCompat action bar so screens set the home icon and the up arrow through two calls.
 */
package unnamed;

import androidx.appcompat.app.ActionBar;

/** The screens' view of their action bar. */
public final class ActionBarHandle {
    public final ActionBar actionBar;

    public ActionBarHandle(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** The icon shown in the home position. */
    public void setIcon(int resId) {
        // The icon is set as the home-as-up indicator, so it appears where the up arrow shows once
        // setDisplayHomeAsUp(true) is called.
        actionBar.setHomeAsUpIndicator(resId);
    }

    public void setDisplayHomeAsUp(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }
}
