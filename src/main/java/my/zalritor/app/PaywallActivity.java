/*
 * Shows the purchase screen with up to three options (yearly, monthly, one-time) and runs the buy
 * flow through a BillingCodecWrapper. onCreate hides all three option rows and disables Buy. If
 * BillingState.DEFAULT already holds offers they are shown at once; otherwise a billing connection
 * is started. populateOneTimeOffer and populateSubscriptions reveal a row, label it with its
 * price, select it and enable Buy for each offer they find. connectAndPurchase marks a purchase as
 * pending and either starts a new connection or buys through the existing client.
 * onPurchasesUpdated opens the success screen for a completed pending purchase and then clears the
 * pending marker.
 */
package my.zalritor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

import unnamed.BaseActivity;
import unnamed.BillingCodecWrapper;
import unnamed.BillingState;
import unnamed.ConnectionCallback;
import unnamed.ContactNameResolver;
import unnamed.EdgeToEdgeHelper;
import unnamed.EngagementTracker;
import unnamed.LocaleInitializer;
import unnamed.MultiTypeHolder;
import unnamed.OfferCache;
import unnamed.OneTimePrice;
import unnamed.PaywallClickListener;
import unnamed.PricingPhase;
import unnamed.ProductOffer;
import unnamed.PurchaseOffers;
import unnamed.RadioSelectionListener;
import unnamed.ResponseStatus;
import unnamed.SubscriptionOffer;
import unnamed.TaskRunnable3;
import unnamed.TtsEngineChecker;

public class PaywallActivity extends BaseActivity {
    /**
     * Created in onCreate only when no offers are cached, or in connectAndPurchase. onDestroy
     * releases it unless a purchase is pending.
     */
    public BillingCodecWrapper billingClient;
    /**
     * Collects the formatted price strings of the offers shown, one for each row or phase that
     * gets filled.
     */
    public ArrayList offerIds;
    /**
     * Non-null from connectAndPurchase until onPurchasesUpdated. It stops onDestroy from tearing
     * down the client and gates the success screen.
     */
    public TtsEngineChecker pendingPurchase;
    /**
     * Updated only for non-empty messages; the default-message path leaves it unchanged.
     */
    public String lastError;

    /**
     * A null or empty message shows a default string resource instead. The text reaches the UI
     * through a task posted with runOnUiThread, so this method does not have to be called on the
     * main thread.
     */
    public final void bShowErr(String errMsg) {
        try {
            if (errMsg == null || errMsg.isEmpty()) {
                runOnUiThread(new TaskRunnable3(this, 12, getString(NPFog.d(2115743183))));
                return;
            }
            runOnUiThread(new TaskRunnable3(this, 12, errMsg));
            lastError = errMsg;
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bShowErr", ex);
        }
    }

    /**
     * Checks only the button passed in and unchecks the other two, so the three separate buttons
     * act as one group. A view that is none of them unchecks all three.
     */
    public void defaultSelection(View v) {
        RadioButton yearly_subscription_btn = findViewById(NPFog.d(2114104401));
        RadioButton monthly_subscription_btn = findViewById(NPFog.d(2114104403));
        RadioButton one_time_btn = findViewById(NPFog.d(2114104404));
        one_time_btn.setChecked(v == one_time_btn);
        monthly_subscription_btn.setChecked(v == monthly_subscription_btn);
        yearly_subscription_btn.setChecked(v == yearly_subscription_btn);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {

            LocaleInitializer.apply(this);

            super.onCreate(savedInstanceState);

            setContentView(NPFog.d(2114039241));

            EdgeToEdgeHelper.apply(this);

            try {
                // Wired in its own try, so a failure here is logged and the rest of setup still
                // runs.
                findViewById(R.id.offerDismissButton).setOnClickListener(new PaywallClickListener(this, 1));
            } catch (Exception ex) {
                MultiTypeHolder.getInstance().logError("paywdismcr", ex);
            }

            RadioButton yearly_subscription_btn = findViewById(NPFog.d(2114104401));
            // Each option row starts hidden. A populate method makes a row visible only once it
            // finds that row's offer.
            findViewById(NPFog.d(2114104400)).setVisibility(View.GONE);
            RadioButton monthly_subscription_btn = findViewById(NPFog.d(2114104403));
            findViewById(NPFog.d(2114104402)).setVisibility(View.GONE);
            RadioButton one_time_btn = findViewById(NPFog.d(2114104404));
            findViewById(NPFog.d(2114104405)).setVisibility(View.GONE);

            // Capacity 3 matches the three possible options.
            offerIds = new ArrayList(3);

            // Each listener gets its own button first, then the other two buttons, then an index.
            yearly_subscription_btn.setOnClickListener(new RadioSelectionListener(yearly_subscription_btn, one_time_btn, monthly_subscription_btn, 0));
            one_time_btn.setOnClickListener(new RadioSelectionListener(one_time_btn, yearly_subscription_btn, monthly_subscription_btn, 1));
            monthly_subscription_btn.setOnClickListener(new RadioSelectionListener(monthly_subscription_btn, yearly_subscription_btn, one_time_btn, 2));
            View paywBuyOfferBtn = (View) findViewById(NPFog.d(2114104414));
            // Buy stays disabled until a populate method finds an offer.
            paywBuyOfferBtn.setEnabled(false);
            ((View) findViewById(NPFog.d(2114104414))).setEnabled(false);
            paywBuyOfferBtn.setOnClickListener(new PaywallClickListener(this, 0));
            BillingState billingState = BillingState.DEFAULT;
            OfferCache offerDataHolder = billingState.offers;
            // Offers of either kind already in the shared BillingState are shown directly, without
            // opening a new connection.
            boolean presetOffers = !offerDataHolder.oneTimeOffers.isEmpty() || !offerDataHolder.subscriptionOffers.isEmpty();
            if (presetOffers) {
                populateOneTimeOffer();
                populateSubscriptions();
            } else {
                try {
                    this.billingClient = new BillingCodecWrapper(billingState);
                    // The connection uses the application context rather than the activity.
                    this.billingClient.startConnection(this.getApplicationContext(), new ContactNameResolver(this));
                } catch (Exception ex) {
                    MultiTypeHolder.getInstance().logException("bPWDownOffer", ex);
                }
            }
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("customer support on create", ex);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // The client is kept alive while a purchase is pending, so it is not destroyed in the
            // middle of a purchase.
            if (null != this.billingClient) {
                if (null == this.pendingPurchase)
                {
                    this.billingClient.destroyBilling();
                    this.billingClient = null;
                }
            }
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("stopPaywall", ex);
        }
        super.onDestroy();
    }

    /**
     * A null basePlanId selects the one-time purchase flow; any other value launches the
     * subscription offer for that base plan. billingClient must already be set, and otherwise the
     * exception is logged.
     */
    public final void startPurchase(ProductOffer offerDetailsRemote, String basePlanId) {
        BillingCodecWrapper bcp = billingClient;
        try {
            if (null == basePlanId) {
                bcp.launchOneTimePurchase(this, offerDetailsRemote);
                PurchaseOffers dialogHelper = MyZalriTorApp.getDialogHelper();
            } else {
                bcp.launchSubscriptionOffer(this, offerDetailsRemote, basePlanId);
                PurchaseOffers dialogHelper = MyZalriTorApp.getDialogHelper();
            }
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bbuy", ex);
        }
    }

    public final void connectAndPurchase(ProductOffer offerDetailsRemote, String basePlanId, EngagementTracker pc, ArrayList offFollowup) {
        try {
            if (null != offFollowup && !offFollowup.isEmpty()) {
                offFollowup.toString();
            }
            pc.getClass();
            long currentTime = System.currentTimeMillis();
            // Set before any connection work, so onPurchasesUpdated and onDestroy both see the
            // purchase as pending.
            this.pendingPurchase = new TtsEngineChecker();
            BillingCodecWrapper billingClientLocal = this.billingClient;
            // A new client and connection are made when there is no client or its released flag is
            // false, and the callback carries the offer and base plan along. A client with
            // released set is used right away.
            if (billingClientLocal == null || !billingClientLocal.released) {
                BillingState billingState = BillingState.DEFAULT;
                this.billingClient = new BillingCodecWrapper(billingState);
                this.billingClient.startConnection(this.getApplicationContext(), new ConnectionCallback(this, offerDetailsRemote, basePlanId, 4, false));
            } else {
                this.startPurchase(offerDetailsRemote, basePlanId);
            }
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bCBuy", ex);
        }
    }

    /**
     * Only a pending purchase with response code 0 and at least one purchase opens
     * PaywallSuccessActivity and finishes this screen. A null or empty list, or any other code,
     * just clears the pending marker.
     */
    public final void onPurchasesUpdated(ResponseStatus billingResult, List purchases) {

        try {
            if (null != this.pendingPurchase
                && billingResult.responseCode == 0
                && null != purchases && !purchases.isEmpty()) {
                PurchaseOffers dialogHelper = MyZalriTorApp.getDialogHelper();
                Context ctx = this.getApplicationContext();
                this.startActivity(new Intent(this, PaywallSuccessActivity.class));
                this.pendingPurchase = null;
                finish();
            }
            // Cleared on every path that does not throw, so a later update with no new
            // connectAndPurchase is ignored.
            this.pendingPurchase = null;
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("paywallUpd", ex);
        }
    }

    /**
     * Looks only at the product "zalritor_no_ads_1". When it is absent, the row stays hidden
     * and Buy is not enabled here.
     */
    public final void populateOneTimeOffer() {
        try {
            BillingState bs = BillingState.DEFAULT;
            OfferCache offerDataHolder = bs.offers;
            ProductOffer remOffer = offerDataHolder.oneTimeOffers.get("zalritor_no_ads_1");
            if (null != remOffer) {
                OneTimePrice oneTimePhase = remOffer.getOneTimePrice();
                findViewById(NPFog.d(2114104405)).setVisibility(View.VISIBLE);
                RadioButton one_time_btn = findViewById(NPFog.d(2114104404));
                // The label is the price, a slash and a string resource. For example, a formatted
                // price "4.99 €" gives "4.99 € / " followed by that text.
                one_time_btn.setText(oneTimePhase.formattedPrice + " / " + getString(NPFog.d(2115742863)));
                final TextView save_text_header_txt = findViewById(NPFog.d(2114104411));
                // Fills the shared header. populateSubscriptions overwrites it when it runs
                // afterwards and finds its product.
                save_text_header_txt.setText(remOffer.description);
                // Selects the one-time row. In onCreate's order populateSubscriptions runs next
                // and moves the selection to monthly, then to yearly, when those offers exist.
                defaultSelection(one_time_btn);
                ((View)findViewById(NPFog.d(2114104414))).setEnabled(true);
                ArrayList offerIds = this.offerIds;
                if (null != offerIds)
                    offerIds.add(oneTimePhase.formattedPrice);
            }
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bOneTimePopulate", ex);
        }
    }

    /**
     * Needs "zalritor_pro_subscription" and returns early without it. The monthly and yearly
     * rows are then filled from their own offers.
     */
    public final void populateSubscriptions() {
        try {
            BillingState billingState = BillingState.DEFAULT;
            OfferCache offerDataHolder = billingState.offers;
            ProductOffer remOffer = offerDataHolder.subscriptionOffers.get("zalritor_pro_subscription");
            if (null == remOffer)
                return;

            final TextView save_text_header_txt = findViewById(NPFog.d(2114104411));
            save_text_header_txt.setText(remOffer.description);

            // Stays 0.0 unless a one-month phase is found below. It only decides whether the
            // yearly per-month line is shown.
            double price_monthly = 0.0;
            SubscriptionOffer sdrSubs = offerDataHolder.getMonthlyOffer();
            if (null != sdrSubs) {
                //find the billing phase periods
                for (Object item : sdrSubs.pricingPhases.phases) {
                    PricingPhase phase = (PricingPhase) item;
                    String perPhase = phase.billingPeriod;
                    String price = phase.formattedPrice;
                        // Only a phase whose ISO 8601 period is one month ("P1M") fills the
                        // monthly row; other phases are skipped.
                        if ("P1M".equals(perPhase)) {
                            findViewById(NPFog.d(2114104402)).setVisibility(View.VISIBLE);
                            RadioButton monthly_subscription_btn = findViewById(NPFog.d(2114104403));
                            monthly_subscription_btn.setText(price + " / " + getString(R.string.calendar_month));
                            price_monthly = phase.priceAmountMicros;
                            ArrayList offerIds = this.offerIds;
                            if (null != offerIds)
                                offerIds.add(price);

                            defaultSelection(monthly_subscription_btn);
                            findViewById(R.id.offerBuyButton).setEnabled(true);
                        }
                }
            }

            sdrSubs = offerDataHolder.getYearlyOffer();
            if (null != sdrSubs) {
                //find the billing phase periods
                for (Object item : sdrSubs.pricingPhases.phases) {
                    PricingPhase phase = (PricingPhase) item;
                    String perPhase = phase.billingPeriod;
                    String price_yearly = phase.formattedPrice;
                        if ("P1Y".equals(perPhase)) {
                            findViewById(NPFog.d(2114104400)).setVisibility(View.VISIBLE);
                            // This lookup fetches the yearly button, the same view onCreate stored
                            // as yearly_subscription_btn.
                            RadioButton monthly_subscription_btn = findViewById(NPFog.d(2114104401));
                            monthly_subscription_btn.setText(price_yearly + " / " + getString(NPFog.d(2115743199)));
                            defaultSelection(monthly_subscription_btn);
                            findViewById(R.id.offerBuyButton).setEnabled(true);

                            ArrayList offerIds = this.offerIds;
                            if (null != offerIds)
                                offerIds.add(price_yearly);

                            // yearly price in micros spread over 12 months
                            TextView perMonthText = findViewById(NPFog.d(2114105248));
                            // Dividing micros by 12,000,000 turns the yearly price into a monthly
                            // amount in currency units. For example, 59,990,000 / 12,000,000 is
                            // about 4.999, which formats as "5.00".
                            float sexMonthly = phase.priceAmountMicros / 12000000f;
                            // String.format uses the default locale, so the decimal separator
                            // follows it, for example "5,00" in a comma locale.
                            String sexCurr = String.format("%.2f", sexMonthly);
                            // The per-month line appears only when a monthly price above 0 was
                            // found; otherwise it is hidden.
                            if (0.0 < price_monthly){
                                perMonthText.setVisibility(View.VISIBLE);
                                perMonthText.setText(sexCurr + " " + phase.priceCurrencyCode + " / " + getString(R.string.calendar_month));
                            }
                            else{
                                perMonthText.setVisibility(View.GONE);
                            }
                        }
                }
            }

            EngagementTracker npc = EngagementTracker.get(this.getApplicationContext());
            PurchaseOffers dialogHelper = MyZalriTorApp.getDialogHelper();
            npc.getClass();
            long currentTime = System.currentTimeMillis();

        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("bSubsPopulate", ex);
        }
    }
}
