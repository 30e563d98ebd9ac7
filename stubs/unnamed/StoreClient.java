// Stand-in for the Play Billing client, under the minified names the app's code uses. The Play
// Store behind it can't be had here. It connects at once and holds no purchase, so the user is
// unpaid; only a test's own call to recordPurchase gives it one.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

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
