/*
 * Thread factory whose naming rule depends on kind. Kind 0 names each thread "Google consent
 * worker #" plus a counter from a ConsentWorkerHost and records the newest thread there through a
 * weak reference. Kind 1 uses the delegate itself as the thread name. Any other kind asks a
 * wrapped ThreadFactory for the thread and prefixes its name with "punch".
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final Object delegate;
    public final int kind;

    public NamedThreadFactory(final int kind, final Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public NamedThreadFactory() {
        // Default kind is 2.
        this.kind = 2;
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final  int kind = this.kind;
        final Object delegate = this.delegate;
        switch (kind) {
            case 0:
                final ConsentWorkerHost host = (ConsentWorkerHost) delegate;
                // getAndIncrement gives successive threads distinct numbers even when called from
                // several threads, and the weak reference does not keep the recorded thread from
                // being collected.
                final Thread thread = new Thread(runnable, TextUtil.appendNumber("Google consent worker #", host.workerCount.getAndIncrement()));
                ((ConsentWorkerHost) delegate).workerThread = new WeakReference<Thread>(thread);
                return thread;
            case 1:
                final String shared = SharedStrings.DEFAULT;
                return new Thread(runnable, (String) delegate);
            default:
                final Thread newThread = ((ThreadFactory) delegate).newThread(runnable);
                if (newThread != null) {
                    // E.g. a default-factory thread named "pool-1-thread-1" becomes
                    // "punchpool-1-thread-1".
                    newThread.setName("punch".concat(String.valueOf(newThread.getName())));
                    return newThread;
                }
                // A null from the wrapped factory is logged and passed on to the caller.
                Log2.warn("Default ThreadFactory returned null thread");
                return null;
        }
    }
}
