package my.zalritor.app;

import android.app.Application;

import unnamed.Logger2;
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
    private static Logger2 activationStore;
    private static PurchaseOffers dialogHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        settingsManager = new PrefsProvider();
        speechConfigStore = new MultiTypeHolder(21, false);
        activationStore = new Logger2(0, null);
        dialogHelper = new PurchaseOffers();
    }

    /** The per-source switches and the announcement options. */
    public static PrefsProvider getSettingsManager() {
        return settingsManager;
    }

    /** The speech settings per source (pitch, rate, stream, voice). */
    public static MultiTypeHolder getCrashReporter() {
        return speechConfigStore;
    }

    /** The activation settings: when the app may speak. */
    public static Logger2 getBackgroundExecutor() {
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
