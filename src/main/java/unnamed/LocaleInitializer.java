package unnamed;

import android.app.Activity;

import java.util.Locale;

/**
 * Runs before a screen's super.onCreate: the process default locale follows the language the
 * screen is shown in, so formatted times and the default speech language match it.
 */
public final class LocaleInitializer {

    private LocaleInitializer() {
    }

    public static void apply(Activity activity) {
        // getLocales needs API 24 or later.
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        if (locale != null && !locale.equals(Locale.getDefault())) {
            Locale.setDefault(locale);
        }
    }
}
