/*
 * Produces one signal future per kind. The kind decides both how payload is cast and read in
 * createTask and which request code getRequestCode reports. Kinds 0 to 6 wrap an already computed
 * signal in an immediate future. Any other kind treats payload as a scheduler, bounds an empty
 * bundle with a flag-driven timeout, and then converts the bundle into a signal. A payload that
 * does not match its kind's type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskFactory implements SignalSource {
    public final int kind;
    public final Object payload;

    public TaskFactory(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Future2 createTask() {
        Future2 future2;
        ImmediateFuture immediate;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                // A check result of 0 on the Context payload yields a true signal, and any other
                // result yields false.
                if (PermissionChecker2.checkPermission((Context) payload, "com.google.android.gms.permission.AD_ID") == 0) {
                    future2 = CommonOps.immediate(new BooleanSignal(0, true));
                    break;
                } else {
                    future2 = CommonOps.immediate(new BooleanSignal(0, false));
                    break;
                }
            case 1:
                // Copies the set into a list, so element order follows the set's iteration order.
                ArrayList arrayList = new ArrayList<>();
                for (String s : (Set<String>) payload) {
                    arrayList.add(s);
                }
                future2 = CommonOps.immediate(new ListSignal(0, arrayList));
                break;
            case 2:
                // The signal simply mirrors AdConfig.enabled.
                if (!((AdConfig) payload).enabled) {
                    immediate = CommonOps.immediate(new BooleanSignal(1, false));
                } else {
                    immediate = CommonOps.immediate(new BooleanSignal(1, true));
                }
                future2 = immediate;
                break;
            case 3:
                AuthToken authToken = (AuthToken) payload;
                // A null token, a null value or a blank value all give a null string. For example,
                // "  " becomes null, while " abc " passes through untrimmed because only the test
                // trims.
                if (authToken == null) {
                    future2 = CommonOps.immediate(new StringSignal(null, 2));
                    break;
                } else {
                    String str = authToken.value;
                    int marker = Strings2.initMarker;
                    if (str != null && !str.trim().isEmpty()) {
                        future2 = CommonOps.immediate(new StringSignal(str, 2));
                        break;
                    } else {
                        future2 = CommonOps.immediate(new StringSignal(null, 2));
                        break;
                    }
                }
            case 4:
                // Kinds 4 to 6 wrap the payload directly, each with its own fixed tag.
                future2 = CommonOps.immediate(new ParamsSignal(0, (RequestParams) payload));
                break;
            case 5:
                future2 = CommonOps.immediate(new BundleSignal(2, (Bundle) payload));
                break;
            case 6:
                future2 = CommonOps.immediate(new StringSignal((String) payload, 4));
                break;
            default:
                // The timeout in milliseconds comes from the flag store. The payload executor
                // schedules the timeout, and FROM_BUNDLE then runs on the default executor.
                ImmediateFuture bundleFuture = CommonOps.immediate(new Bundle());
                FlagEntry timeoutFlag = Flags.TIMEOUT_MS_FLAG;
                future2 = CommonOps.transform(
                        CommonOps.withTimeout(bundleFuture, (Long) AdsConfig.INSTANCE.flagStore.get(timeoutFlag), TimeUnit.MILLISECONDS, (ScheduledExecutorService) payload),
                        SignalFunctions.FROM_BUNDLE, SignalExecutors.DEFAULT);
        }
        return future2;
    }

    @Override
    public final int getRequestCode() {
        // Kinds map to their codes one to one. For example, kind 3 gives 15, and every
        // unrecognised kind gives 49, matching createTask's default branch.
        switch (this.kind) {
            case 0:
                return 2;
            case 1:
                return 8;
            case 2:
                return 58;
            case 3:
                return 15;
            case 4:
                return 25;
            case 5:
                return 30;
            case 6:
                return 31;
            default:
                return 49;
        }
    }
}
