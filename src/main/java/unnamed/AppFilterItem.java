/*
 * Pairs a display label with the ApplicationInfo it was read from, for the app filter list.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

/** An app in the app list: its label and package. */
public final class AppFilterItem {
    public final String label;
    public final ApplicationInfo appInfo;

    public AppFilterItem(String label, ApplicationInfo appInfo) {
        this.label = label;
        this.appInfo = appInfo;
    }
}
