/*
 * Manages the store billing connection for the app's pro subscription and no-ads product.
 * startConnection creates the StoreClient once and keeps it in session. It then either queries
 * existing purchases or starts the client's connection, and destroyBilling drops the client so the
 * next call rebuilds it. handlePurchases checks each purchase signature with verifyPurchase, marks
 * the BillingState as pro, acknowledges unacknowledged purchases and stores the first subscription
 * time. session is only assigned in startConnection here, so the query and launch methods depend
 * on it having run; otherwise their calls on a null session throw, and their catch blocks log the
 * failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.kapron.ap.zalritor.R;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import my.zalritor.app.PaywallActivity;

import np.NPFog;

import org.json.JSONArray;

/**
 * Wraps either an asynchronously driven {@link MediaCodec} or the store billing connection,
 * depending on the constructor used.
 */
public final class BillingCodecWrapper {
    /**
     * Holds the StoreClient built in startConnection, and every billing call casts it back;
     * destroyBilling resets it to null so the next startConnection builds a new one.
     */
    public Object session;

    /**
     * Holds a Handler bound to the main looper, created once in the constructor.
     */
    public final Object mediaCodec;

    public final Object listener;

    /**
     * BillingListener given to startConnection, which receives onBillingError when setup throws;
     * destroyBilling clears it under this object's lock.
     */
    public Object owner;

    /**
     * Read only by startConnection: while false, that method takes the launchFlow path instead of
     * querying purchases, and destroyBilling sets it back to false.
     */
    public boolean released;

    public int state;

    /**
     * Starts with released false and state 0, so the first startConnection goes to launchFlow.
     */
    public BillingCodecWrapper(BillingState activity) {
        this.mediaCodec = new Handler(Looper.getMainLooper());
        this.released = false;
        this.state = 0;
        this.listener = activity;
    }

    /**
     * Returns true only when both strings pass the emptiness checks, the Base64 signature decodes,
     * and the Signature verifies signedData's bytes against it with the RSA public key built
     * below. Bad Base64 and a SignatureException give false. A missing algorithm or an unusable
     * key throws RuntimeException, and an invalid key spec becomes IOException; handlePurchases
     * catches both and treats the purchase as invalid.
     */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty("")
          || TextUtils.isEmpty(signature)) {
            MultiTypeHolder.getInstance().logMessage("purchase verification", true);
            return false;
        }

        PublicKey key = null;

        try {
            // The public key comes from X.509-encoded bytes decoded from Base64.
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode("", Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes = null;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            MultiTypeHolder.getInstance().logMessage("base64 decoding failed", true);
            return false;
        }

        Signature sig = null;
        try {
            sig = Signature.getInstance("");
            sig.initVerify(key);
            // The verified bytes are signedData encoded with the platform default charset, so they
            // must match what was signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                MultiTypeHolder.getInstance().logMessage("signature verification failed", true);
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            MultiTypeHolder.getInstance().logMessage("invalid key specification", true);
            throw new RuntimeException(e);
        } catch (SignatureException e) {
            MultiTypeHolder.getInstance().logMessage("signature exception", true);
            return false;
        }
    }

    /**
     * Stores listener as owner, builds the StoreClient on first use with pending purchases enabled
     * and a MultiTypeHolder as purchases listener, then picks a path. Example: with released
     * false, isConnected becomes false and launchFlow starts the connection. With released true
     * and the client already connected, queryPurchases runs. With released true but the client not
     * connected, the client's isReady result decides. Any exception is reported to the owner as
     * code -100 with a message prefixed billcon.
     */
    public void startConnection(Context context, BillingListener listener) {
        this.owner = listener;
        try {
            BillingCallbacks params = new BillingCallbacks(this, context, 8, false);
            // session is reused across calls, so these builder settings apply only to the first
            // client created after construction or destroyBilling.
            if (session == null) {
                PurchaseOffers purchasesUpdatedListener = new PurchaseOffers();
                Context appContext = context.getApplicationContext();
                StoreClientBuilder builder = new StoreClientBuilder(appContext);
                builder.pendingPurchasesEnabled = true;
                builder.purchasesListener = new MultiTypeHolder(this, context, 17, false);
                builder.connectionCallback = purchasesUpdatedListener;
                session = builder.build();
            }

            boolean isConnected = true;
            if (!released) {
                isConnected = false;
            } else if (!((StoreClient) session).connected) {
                isConnected = ((StoreClient) session).isReady();
            }

            if (isConnected) {
                queryPurchases(context);

                synchronized (MultiTypeHolder.getInstance()) {
                }

            } else {
                launchFlow(params);
            }
        } catch (Exception e) {

            // The report is guarded because owner may be null or the callback may throw, and such
            // failures are dropped.
            try {
                ((BillingListener) this.owner).onBillingError(-100, "", "billcon " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears owner under this object's lock, then ends the connection, logging rather than
     * propagating a failure there. It then resets session and released so a later startConnection
     * starts from scratch.
     */
    public void destroyBilling() {
        try {
            synchronized (this) {
                owner = null;
            }
            if (session != null) {
                try {
                    ((StoreClient) session).endConnection();
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logError("not ready to end billconnect", e);
                }
            }

            session = null;
            released = false;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("destroy billing", e);
        }
    }

    /**
     * Hands params to the client's startConnection; it relies on session being built, which
     * startConnection ensures before calling it.
     */
    public void launchFlow(BillingCallbacks params) {
        MultiTypeHolder holder = MultiTypeHolder.getInstance();
        Objects.toString((StoreClient) session);
        Objects.toString(params);
        synchronized (holder) {
        }

        ((StoreClient) session).startConnection(params);
    }

    /**
     * Starts an asynchronous query of in-app purchases whose result goes to a MultiRoleHelper
     * listener. When executeAsync returns null, the client's timeoutResult is logged, and the
     * listener is called at once with that result and an empty list.
     */
    public void queryPurchases(final Context context) {
        StoreClient client = (StoreClient) session;
        PurchasesListener listener = new MultiRoleHelper(this, context, 9, false);
        client.getClass();
        if (StoreClient.executeAsync(new PurchasesQuery(client, listener, "inapp"), 30000L, new TaskRunnable3(client, 16, listener), client.getHandler(), client.getExecutor()) == null) {
            ResponseStatus result = client.timeoutResult();
            client.logResult(25, 9, result);
            ReadOnlyListIterator list = FrozenList.emptyIterator;
            listener.onPurchasesResult(result, ArrayFrozenList.EMPTY);
        }
    }

    /**
     * A null list skips the loop. Records whose purchaseState is 4 are skipped, while a missing
     * purchaseState counts as 1 and is processed. Only records whose signature verifies go
     * further, and any exception during verification counts as a failed check.
     */
    public void handlePurchases(Context context, List purchases, BillingState billingState) {
        if (purchases != null) {
            Iterator iterator = purchases.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PurchaseRecord purchase = (PurchaseRecord) iterator.next();
                if (purchase.json.optInt("purchaseState", 1) != 4) {
                    String originalJson = purchase.originalJson;
                    String signature = purchase.signature;
                    boolean isValid = false;
                    try {
                        isValid = verifyPurchase(originalJson, signature);
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logError("verify purchase", e);
                        isValid = false;
                    }
                    if (isValid) {
                        ArrayList productIds = new ArrayList();
                        // Ids come from the productIds array when present, otherwise from a single
                        // productId, so both record shapes yield the same list; a record with
                        // neither yields no ids and has no effect.
                        if (purchase.json.has("productIds")) {
                            JSONArray array = purchase.json.optJSONArray("productIds");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    productIds.add(array.optString(i));
                                }
                            }
                        } else if (purchase.json.has("productId")) {
                            productIds.add(purchase.json.optString("productId"));
                        }
                        Iterator productIterator = productIds.iterator();
                        while (productIterator.hasNext()) {
                            String productId = (String) productIterator.next();
                            billingState.getClass();
                            if (!productId.contains("") && productId.contains("zalritor_pro_subscription")) {
                            }
                            if ("zalritor_pro_subscription".equals(productId)) {
                                billingState.isPro = true;
                            }
                            // A missing acknowledged field defaults to true, so only records that
                            // explicitly say false are acknowledged, using token or else
                            // purchaseToken. The check sits inside the product loop and runs once
                            // per product id of the record.
                            if (!purchase.json.optBoolean("acknowledged", true)) {
                                String purchaseToken = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
                                if (purchaseToken == null) {
                                    Failures.fail("Purchase token must be set");
                                    return;
                                }
                                TokenParams consumeParams = new TokenParams(3);
                                consumeParams.purchaseToken = purchaseToken;
                                ((StoreClient) session).acknowledgePurchase(consumeParams, new PurchaseOffers());
                            }
                            // The first purchase time seen for the subscription is kept in memory
                            // and in default shared preferences; once subscriptionTime is
                            // non-zero, later purchases leave it alone. Example: subscriptionTime
                            // 0 and purchaseTime 1000 stores 1000, and a later record with 2000
                            // changes nothing. A missing purchaseTime reads as 0 and leaves the
                            // slot open.
                            if ("zalritor_pro_subscription".equals(productId)) {
                                EngagementTracker uet = EngagementTracker.get(context);
                                long purchaseTime = purchase.json.optLong("purchaseTime");
                                if (uet.subscriptionTime == 0L) {
                                    uet.subscriptionTime = purchaseTime;
                                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    edit.putLong("zalritor.user.engagement.s_datetime.0", uet.subscriptionTime);
                                    edit.apply();
                                }
                            }
                        }
                    }
                }
            }
        }
        BillingState.DEFAULT.getClass();
    }

    /**
     * Maps a billing response code to a user-facing string. -100, the code startConnection reports
     * on exceptions, and 6 share the generic billing error text, and codes not listed use the
     * default string.
     */
    public static String billingResponseMessage(Context context, int code) {
        switch (code) {
            case -100:
                return context.getString(R.string.billing_error_billing_error_gen);
            case -2:
                return context.getString(NPFog.d(2115743177));
            case 2:
                return context.getString(NPFog.d(2115743178));
            case 3:
                return context.getString(NPFog.d(2115743179));
            case 4:
                return context.getString(NPFog.d(2115743176));
            case 6:
                return context.getString(R.string.billing_error_billing_error_gen);
            case 7:
                return context.getString(NPFog.d(2115743180));
            case 12:
                return context.getString(NPFog.d(2115743082));
            default:
                return context.getString(NPFog.d(2115743183));
        }
    }

    /**
     * Builds single-item flow params from productDetails, adding the one-time offer token when one
     * exists, and launches the billing flow on the activity. A non-zero responseCode is turned
     * into a message by billingResponseMessage and posted to the UI thread in a TaskRunnable3.
     * Exceptions, including one from a null productDetails at the oneTimeOffer call, are only
     * logged.
     */
    public void launchOneTimePurchase(PaywallActivity activity, ProductOffer productDetails) {
        try {
            // MultiTypeHolder with code 7 serves as the product params builder: state holds the
            // details and extra holds the offer token.
            MultiTypeHolder builder = new MultiTypeHolder(7, false);
            builder.state = productDetails;
            if (productDetails.oneTimeOffer() != null) {
                productDetails.oneTimeOffer().getClass();
                String offerToken = productDetails.oneTimeOffer().offerToken;
                if (offerToken != null) {
                    builder.extra = offerToken;
                }
            }
            if (((ProductOffer) builder.state) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            List productParams = Collections.singletonList(new ProductParams(builder));
            BillingCallbacks paramsBuilder = new BillingCallbacks(3, false);
            paramsBuilder.options = new UpdateParams();
            paramsBuilder.items = new ArrayList(productParams);
            FlowParams params = paramsBuilder.build();

            int result = ((StoreClient) session).launchBillingFlow(activity, params).responseCode;
            if (result != 0) {
                String errorString = billingResponseMessage(activity, result);
                activity.runOnUiThread(new TaskRunnable3(activity, 12, errorString));
            }
        } catch (Exception
                e) {
            MultiTypeHolder.getInstance().logError("bLaunchOneP", e);
        }
    }

    /**
     * Works like launchOneTimePurchase, except that the token argument replaces any offer token
     * read from the details. An empty token throws IllegalArgumentException, which the catch logs,
     * so no flow is launched.
     */
    public void launchSubscriptionOffer(PaywallActivity activity, ProductOffer details, String token) {
        try {

            MultiTypeHolder builder = new MultiTypeHolder(7, false);
            builder.state = details;

            if (details.oneTimeOffer() != null) {
                details.oneTimeOffer().getClass();
                String offerToken = details.oneTimeOffer().offerToken;
                if (offerToken != null) {
                    builder.extra = offerToken;
                }
            }

            if (TextUtils.isEmpty(token)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            builder.extra = token;
            if (((ProductOffer) builder.state) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            List productParams = Collections.singletonList(new ProductParams(builder));

            BillingCallbacks paramsBuilder = new BillingCallbacks(3, false);
            paramsBuilder.options = new UpdateParams();
            paramsBuilder.items = new ArrayList(productParams);
            FlowParams params = paramsBuilder.build();

            int result = ((StoreClient) session).launchBillingFlow(activity, params).responseCode;
            if (result != 0) {
                String errorString = billingResponseMessage(activity, result);
                activity.runOnUiThread(new TaskRunnable3(activity, 12, errorString));
            }
        } catch (Exception
                e) {
            MultiTypeHolder.getInstance().logError("bLaunchSubP", e);
        }

    }

    /**
     * Requests details for the single in-app product zalritor_no_ads_1, with the answer going to
     * query through a MultiTypeHolder callback. If building or sending the request throws,
     * query.onInAppProducts gets an error string and an empty list instead, and any failure of
     * that callback is dropped.
     */
    public void queryOneTimeProducts(Context context, ProductQueryCallback query) {
        try {
            ArrayList productList = new ArrayList();
            ProductBuilder builder = new ProductBuilder();
            builder.productId = "zalritor_no_ads_1";
            builder.productType = "inapp";
            productList.add(builder.build());

            QueryParamsBuilder params = new QueryParamsBuilder(7);
            params.setProductList(productList);

            if ((FrozenList) params.productList == null){
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ContactNameResolver queryProductDetailsParams = new ContactNameResolver(params);
            ((StoreClient) session).queryProductDetails(queryProductDetailsParams, new MultiTypeHolder(this, context, query));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("query offers", e);
            try {
                query.onInAppProducts(context.getString(NPFog.d(2115743181)), Collections.EMPTY_LIST);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as queryOneTimeProducts but for the zalritor_pro_subscription subscription product,
     * using a BillingCallbacks callback and calling onSubscriptions on failure.
     */
    public void querySubscriptions(Context context, ProductQueryCallback query) {
        try {
            ArrayList productList = new ArrayList();
            ProductBuilder builder = new ProductBuilder();
            builder.productId = "zalritor_pro_subscription";
            builder.productType = "subs";
            productList.add(builder.build());

            QueryParamsBuilder params = new QueryParamsBuilder(7);
            params.setProductList(productList);

            if ((FrozenList) params.productList == null){
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ContactNameResolver queryProductDetailsParams = new ContactNameResolver(params);
            ((StoreClient) session).queryProductDetails(queryProductDetailsParams, new BillingCallbacks(9, this, context, query));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("query offers", e);
            try {
                query.onSubscriptions(context.getString(NPFog.d(2115743181)), Collections.EMPTY_LIST);
            } catch (Exception ignored) {
            }
        }
    }
}
