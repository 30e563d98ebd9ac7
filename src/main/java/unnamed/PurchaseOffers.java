package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.PaywallActivity;

import np.NPFog;

/**
 * The class has no instance fields, so the five shared instances behave alike and differ only by
 * identity.
 */
public class PurchaseOffers {
    /**
     * Only a nonzero responseCode is logged; code 0 passes silently.
     */
    public void acknowledgePurchase(ResponseStatus result) {
        if (result.responseCode != 0) {
            MultiTypeHolder.getInstance().logMessage("acknowledge purchase " + result.debugMessage, true);
        }
    }

    /**
     * Any failure, including a missing connectivity service, yields false rather than an
     * exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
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
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("showing paywall", e);
        }
    }

    /**
     * Any failure while building or showing the dialog is logged and swallowed, so callers never
     * see an exception.
     */
    public void showOffersWindow(final MainScreenActivity activity) {
        try {
            BillingState premiumStatus = BillingState.DEFAULT;
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity,
                    R.style.AlertDialogCustom
            );
            builder.setTitle(R.string.premium_upgrade);
            builder.setIcon(R.drawable.ic_main_bar_icon_2a);
            builder.setMessage(activity.getString(NPFog.d(2115743224)));
            OfferClickListener offerUpgradeClickListener =
                    new OfferClickListener(this, activity);
            builder.setPositiveButton(R.string.app_name_pro, offerUpgradeClickListener);
            OfferClickListener offerContinueClickListener =
                    new OfferClickListener(activity);
            builder.setNeutralButton(R.string.free_version_with_ads, offerContinueClickListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers window", e);
        }
    }

    public void showOffersDialog(Activity activity) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            View titleView = inflater.inflate(NPFog.d(2114039107), null);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity,
                    R.style.AlertDialogCustom
            );
            builder.setView(titleView);
            // The button listeners need the dialog, so it is created before they are attached and
            // shown only after both are wired.
            final AlertDialog alertDialog = builder.create();
            final View buyButton = titleView.findViewById(NPFog.d(2114104350));
            buyButton.setOnClickListener(new OffersCardClickListener(activity, alertDialog));
            View upgradeButton = titleView.findViewById(NPFog.d(2114104809));
            upgradeButton.setOnClickListener(new OffersCardClickListener(this, activity, alertDialog));
            alertDialog.show();
            String testMessage = activity.getString(NPFog.d(2115743175));
        } catch (Exception e) {
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers window", e);
        }
    }

    public void maybeShowOffers(MainScreenActivity activity) {
        try {
            // Requires more than 3 launches and over 432000000 ms, which is 5 days, since
            // offersTime.
            if (EngagementTracker.get(activity).launchCount > 3L) {
                EngagementTracker tracker = EngagementTracker.get(activity);
                if (System.currentTimeMillis() - tracker.offersTime > 432000000L) {
                    BillingState premiumStatus = BillingState.DEFAULT;
                    // This condition is always false, so the offers dialog is never shown from here.
                    if (false && isNetworkAvailable(activity)) {
                        EngagementTracker offersTracker = EngagementTracker.get(activity);
                        offersTracker.offersTime = System.currentTimeMillis();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        editor.putLong("vreader.user.engagement.offers_datetime.0", offersTracker.offersTime);
                        editor.apply();
                        showOffersDialog(activity);
                    }
                }
            }
        } catch (Exception e) {
            MultiTypeHolder log = MultiTypeHolder.getInstance();
            log.logException("show offers", e);
        }
    }
}
