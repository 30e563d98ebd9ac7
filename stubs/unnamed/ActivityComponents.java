// Stand-in for the ads consent service's entry point (see StartupTask): of(activity).taskFactory
// makes the consent information.
package unnamed;

import android.app.Activity;

public final class ActivityComponents {
    public final TaskFactory taskFactory = new TaskFactory();

    public static ActivityComponents of(Activity activity) {
        return new ActivityComponents();
    }

}
