// Stand-in for the task library's listener dispatch (see BillingClientBuilder): a listener for a
// success, a failure or either, run on the given executor.
package unnamed;

import java.util.concurrent.Executor;

public final class TaskDispatcher {
    private final Executor executor;
    private final Object listener;

    public TaskDispatcher(Executor executor, ResultCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public TaskDispatcher(Executor executor, ErrorCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public TaskDispatcher(Executor executor, IntegrityListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatchFailure(Exception error) {
        if (listener instanceof ErrorCallback) {
            executor.execute(() -> ((ErrorCallback) listener).onError(error));
        } else if (listener instanceof IntegrityListener) {
            executor.execute(() -> ((IntegrityListener) listener).onComplete(false));
        }
    }
}
