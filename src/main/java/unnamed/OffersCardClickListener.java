package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The offers card's buttons: with the offers, opens the paywall; both close the card. */
public final class OffersCardClickListener implements View.OnClickListener {
    private final PurchaseOffers offers;
    private final Activity activity;
    private final Dialog dialog;

    public OffersCardClickListener(PurchaseOffers offers, Activity activity, Dialog dialog) {
        this.offers = offers;
        this.activity = activity;
        this.dialog = dialog;
    }

    public OffersCardClickListener(Activity activity, Dialog dialog) {
        this(null, activity, dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (offers != null) {
            PurchaseOffers.showPaywall(activity);
        }
    }
}
