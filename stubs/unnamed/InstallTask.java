// Stand-in for the check service's task (see BillingClientBuilder): it ends once, in failure, and
// tells each listener, also one added after the end.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InstallTask {
    private final List<TaskDispatcher> listeners = new ArrayList<>();
    private Exception failure;

    public synchronized void addListener(TaskDispatcher listener) {
        listeners.add(listener);
        if (failure != null) {
            listener.dispatchFailure(failure);
        }
    }

    synchronized void fail(Exception error) {
        if (failure == null) {
            failure = error;
            for (TaskDispatcher listener : listeners) {
                listener.dispatchFailure(error);
            }
        }
    }
}
