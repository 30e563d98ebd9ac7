// Stand-in for the Play Billing client, under the minified names the app's code uses. The Play
// Store behind it can't be had here. It connects at once and holds no purchase, so the user is
// unpaid; only a test's own call to recordPurchase gives it one. It lists the products asked for
// from store-products.json beside it, and a purchase flow ends at once: billing is unavailable.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreClient {
    static final List<PurchaseRecord> purchases = new ArrayList<>();

    public boolean connected;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** For tests only: the store will report this purchase. */
    public static void recordPurchase(PurchaseRecord purchase) {
        synchronized (purchases) {
            purchases.add(purchase);
        }
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Marks the client ready and reports success on the main thread without contacting anything,
     * while Play Billing binds to the Play Store service and can report a failure or a later
     * disconnect.
     */
    public void startConnection(BillingCallbacks listener) {
        connected = true;
        handler.post(() -> listener.onBillingSetupFinished(ResponseStatus.of(0, "")));
    }

    public void endConnection() {
        connected = false;
        executor.shutdown();
    }

    /** Runs the task on the executor; onTimeout is not needed, the stand-in answers at once. */
    public static Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout,
            Handler handler, Executor executor) {
        FutureTask<?> future = new FutureTask<>(task);
        executor.execute(future);
        return future;
    }

    public Handler getHandler() {
        return handler;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ResponseStatus timeoutResult() {
        return ResponseStatus.of(-3, "Timeout communicating with service.");
    }

    public void logResult(int reason, int operation, ResponseStatus result) {
    }

    /** The products the query names (id and type), as the store's data file describes them. */
    public void queryProductDetails(ContactNameResolver params, OffersResponseListener listener) {
        List<ProductOffer> found = new ArrayList<>();
        try (InputStream in = StoreClient.class.getResourceAsStream("store-products.json")) {
            JSONArray catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object asked : ((FrozenList) ((QueryParamsBuilder) params.queryParams).productList).items) {
                QueriedProduct product = (QueriedProduct) asked;
                for (int i = 0; i < catalogue.length(); i++) {
                    JSONObject entry = catalogue.getJSONObject(i);
                    if (product.name.equals(entry.getString("productId")) && product.value.equals(entry.getString("type"))) {
                        found.add(new ProductOffer(entry));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            handler.post(() -> listener.onOfferDetails(ResponseStatus.of(6, e.getMessage()), new OfferDetailsResult(found)));
            return;
        }
        handler.post(() -> listener.onOfferDetails(ResponseStatus.of(0, ""), new OfferDetailsResult(found)));
    }

    /** The Play Store can't be had, so no purchase flow opens. */
    public ResponseStatus launchBillingFlow(Activity activity, FlowParams params) {
        return ResponseStatus.of(3, "Billing service unavailable on device.");
    }

    /**
     * The params are ignored and success is always reported, whereas Play Billing sends the given
     * token to the store to acknowledge it.
     */
    public void acknowledgePurchase(TokenParams params, PurchaseOffers listener) {
        handler.post(() -> listener.acknowledgePurchase(ResponseStatus.of(0, "")));
    }

    /** The purchases of one product type ("inapp" or "subs"). */
    List<PurchaseRecord> purchasesOf(String type) {
        List<PurchaseRecord> found = new ArrayList<>();
        synchronized (purchases) {
            for (PurchaseRecord purchase : purchases) {
                if (type.equals(purchase.json.optString("type", "inapp"))) {
                    found.add(purchase);
                }
            }
        }
        return found;
    }
}
