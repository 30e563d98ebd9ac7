package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The offers dialog's buttons: with the offers, opens the paywall; without, goes on for free. */
public final class OfferClickListener implements DialogInterface.OnClickListener {
    private final PurchaseOffers offers;
    private final Activity activity;

    public OfferClickListener(PurchaseOffers offers, Activity activity) {
        this.offers = offers;
        this.activity = activity;
    }

    public OfferClickListener(Activity activity) {
        this(null, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (offers != null) {
            PurchaseOffers.showPaywall(activity);
        }
    }
}
