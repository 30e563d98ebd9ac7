/*
 * Holds one application's consent state: form loader and holder, consent info and an error
 * message, the last two starting null.
 */
package unnamed;

import android.app.Application;

public final class ConsentState {
    public ConsentFormLoader formLoader;
    public ConsentFormHolder formHolder;
    public final Application application;
    public ConsentInfo consentInfo = null;
    public String errorMessage = null;

    public ConsentState(Application application) {
        this.application = application;
    }
}
