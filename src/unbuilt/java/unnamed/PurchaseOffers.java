package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.kapron.ap.zalritor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.PaywallActivity;

import np.NPFog;

/**
 * The class has no instance fields, so the five shared instances behave alike and differ only by
 * identity.
 */
public class PurchaseOffers implements Configurable, Factory, Lifecycle, Provider2, Initializer {
    public static final PurchaseOffers primaryInstance = new PurchaseOffers();

    public static final PurchaseOffers secondaryInstance = new PurchaseOffers();

    public static final PurchaseOffers tertiaryInstance = new PurchaseOffers();

    public static final PurchaseOffers quaternaryInstance = new PurchaseOffers();

    public static final PurchaseOffers quinaryInstance = new PurchaseOffers();

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Any failure, including a missing connectivity service, yields false rather than an
     * exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ErrorLogger errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    return activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();
                }
            } catch (Exception exception) {
                log.logException("Ads connection availability", exception);
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * A failed launch is logged, not rethrown.
     */
    public static void showPaywall(Activity activity) {
        try {
            activity.startActivity(new Intent(activity, PaywallActivity.class));
        } catch (Exception e) {
            ErrorLogger errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("showing paywall", e);
        }
    }

    @Override
    public void onStart() {
        //Nothing to do
    }

    @Override
    public Message newMessageInfo(Class clazz) {
        // Returns null both for unsupported types and when building the message info fails.
        if (GeneratedMessageBase.class.isAssignableFrom(clazz)) {
            try {
                return (Message) GeneratedMessageBase.getDefaultInstance(
                                clazz.asSubclass(GeneratedMessageBase.class))
                        .create(3);
            } catch (Exception e) {
                Log2.logError("Unable to get message info for " + clazz.getName(), e);
            }
        } else {
            Log2.logWarning("Unsupported message type: " + clazz.getName());
        }

        return null;
    }

    @Override
    public boolean supportsMessage(Class clazz) {
        return GeneratedMessageBase.class.isAssignableFrom(clazz);
    }

    @Override
    public void onStateChanged(Event event, boolean state) {

    }

    @Override
    public void onEvent(int eventCode, Object eventInfo) {

    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException
    {
        return packageManager.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES)
                .signatures;
    }

    /**
     * Builds one JobConfig per priority. Returns null unless every Priority value has an entry, so
     * adding a Priority value without a config here makes this return null.
     */
    @Override
    public Object get() {
        Clock2 app = new Clock2();
        HashMap priorityConfigMap = new HashMap();
        Set flags = Collections.emptySet();
        if (flags == null) {
            Log2.reportNullValue("Null flags");
            return null;
        } else {
            JobConfig androidConfig =
                    new JobConfig(30000L, 86400000L, flags);
            priorityConfigMap.put(Priority.DEFAULT, androidConfig);
            if (flags == null) {
                Log2.reportNullValue("Null flags");
                return null;
            } else {
                // HIGHEST uses 1000 ms, one second, with the same 24-hour second value.
                androidConfig = new JobConfig(1000L, 86400000L, flags);
                priorityConfigMap.put(Priority.HIGHEST, androidConfig);
                if (flags == null) {
                    Log2.reportNullValue("Null flags");
                    return null;
                } else {
                    // Only VERY_LOW carries a flag, DEVICE_IDLE. The other two use the empty set.
                    Flag[] flagArray = new Flag[]{Flag.DEVICE_IDLE};
                    flags = Collections.unmodifiableSet(
                            new HashSet(Arrays.asList(flagArray))
                    );
                    if (flags == null) {
                        Log2.reportNullValue("Null flags");
                        return null;
                    } else {
                        // Both values are 24 hours.
                        androidConfig =
                                new JobConfig(86400000L, 86400000L, flags);
                        priorityConfigMap.put(Priority.VERY_LOW, androidConfig);
                        if (priorityConfigMap.keySet().size() < Priority.values().length) {
                            Log2.reportIllegalState("Not all priorities have been configured");
                            return null;
                        } else {
                            Map eventCompressorMap = new HashMap();
                            return new Scheduler(app, priorityConfigMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns time since boot, including deep sleep, not wall-clock time. It keeps rising even if
     * the user changes the clock.
     */
    @Override
    public long currentTimeMillis() {
        return SystemClock.elapsedRealtime();
    }


    /**
     * Any failure while building or showing the dialog is logged and swallowed, so callers never
     * see an exception.
     */
    public void showOffersWindow(final MainScreenActivity activity) {
        try {
            PremiumStatus premiumStatus = PremiumStatus.instance;
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    activity,
                    R.style.AlertDialogCustom
            );
            DialogParams params = (DialogParams) builder.params;
            params.title = params.context.getText(R.string.premium_upgrade);
            params.iconId = R.drawable.ic_main_bar_icon_2a;
            params.message = activity.getString(NPFog.d(2115743224));
            OfferClickListener offerUpgradeClickListener =
                    new OfferClickListener(this, activity);
            params.positiveButtonText = params.context.getText(R.string.app_name_pro);
            params.positiveButtonListener = offerUpgradeClickListener;
            OfferClickListener offerContinueClickListener =
                    new OfferClickListener(activity);
            params.neutralButtonText = params.context.getText(R.string.free_version_with_ads);
            params.neutralButtonListener = offerContinueClickListener;
            AlertDialog2 alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            ErrorLogger errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers window", e);
        }
    }

    public void showOffersDialog(Activity activity) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            View titleView = inflater.inflate(NPFog.d(2114039107), null);
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    activity,
                    R.style.AlertDialogCustom
            );
            ((DialogParams) builder.params).view = titleView;
            // The button listeners need the dialog, so it is created before they are attached and
            // shown only after both are wired.
            final AlertDialog2 alertDialog = builder.create();
            final View buyButton = titleView.findViewById(NPFog.d(2114104350));
            buyButton.setOnClickListener(new ButtonClickListener2(activity, alertDialog));
            View upgradeButton = titleView.findViewById(NPFog.d(2114104809));
            upgradeButton.setOnClickListener(new ButtonClickListener2(this, activity, alertDialog));
            alertDialog.show();
            String testMessage = activity.getString(NPFog.d(2115743175));
        } catch (Exception e) {
            ErrorLogger errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers window", e);
        }
    }

    public void maybeShowOffers(MainScreenActivity activity) {
        try {
            // Requires more than 3 launches and over 432000000 ms, which is 5 days, since
            // offersTime.
            if (EngagementTracker.forContext(activity).launchCount > 3L) {
                EngagementTracker tracker = EngagementTracker.forContext(activity);
                if (System.currentTimeMillis() - tracker.offersTime > 432000000L) {
                    PremiumStatus premiumStatus = PremiumStatus.instance;
                    // This condition is always false, so the offers dialog is never shown from here.
                    if (false && isNetworkAvailable(activity)) {
                        EngagementTracker offersTracker = EngagementTracker.forContext(activity);
                        offersTracker.offersTime = System.currentTimeMillis();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putLong("vreader.user.engagement.offers_datetime.0", offersTracker.offersTime);
                        editor.apply();
                        showOffersDialog(activity);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger errorLogger = MyZalriTorApp.errorLogger;
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers", e);
        }
    }

    /**
     * Reports every event as disabled.
     */
    @Override
    public boolean isEnabled(Event event)
    {
        return false;
    }

}
