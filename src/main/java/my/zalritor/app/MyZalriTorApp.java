/*
 * Creates the shared stores once in Application.onCreate and hands them out through static
 * getters, so a getter called before the application starts returns null. The UI helper alone
 * comes from its own singleton.
 */
package my.zalritor.app;

import android.app.Application;

import unnamed.CallbackHolder;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.PrefsProvider;
import unnamed.PurchaseOffers;

/** The application: it holds the app-wide helpers that the screens and the service share. */
public class MyZalriTorApp extends Application {
    /** Where the privacy policy is read. */
    public static final String policySource = "https://vendor.example/mobile-applications-policy-sp.html";

    private static PrefsProvider settingsManager;
    private static MultiTypeHolder speechConfigStore;
    private static CallbackHolder activationStore;
    private static PurchaseOffers dialogHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        settingsManager = new PrefsProvider();
        // The speech store is a MultiTypeHolder built with 21 and false. The activation store
        // starts as a CallbackHolder of kind 0 with no cached settings, which loadSettings fills
        // on first use.
        speechConfigStore = new MultiTypeHolder(21, false);
        activationStore = new CallbackHolder(0, null);
        dialogHelper = new PurchaseOffers();
    }

    /** The per-source switches and the announcement options. */
    public static PrefsProvider getSettingsManager() {
        return settingsManager;
    }

    /** The speech settings per source (pitch, rate, stream, voice). */
    public static MultiTypeHolder getSpeechConfigStore() {
        return speechConfigStore;
    }

    /** The activation settings: when the app may speak. */
    public static CallbackHolder getActivationStore() {
        return activationStore;
    }

    /** Banners and opening screens. */
    public static MultiRoleHelper getUiHelper() {
        return MultiRoleHelper.getInstance();
    }

    public static PurchaseOffers getDialogHelper() {
        return dialogHelper;
    }
}
