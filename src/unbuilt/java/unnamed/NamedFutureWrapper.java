/*
 * Wraps a Future2 together with a name and a tag. It forwards listener registration, cancellation,
 * completion checks and both get variants unchanged to the delegate. Only toString differs,
 * reporting the name instead of anything about the delegate's state.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NamedFutureWrapper implements Future2 {
    public final Future2 delegate;
    public final String name;
    public final Object tag;

    public NamedFutureWrapper(Object tag, String name, Future2 delegate) {
        this.tag = tag;
        this.name = name;
        this.delegate = delegate;
    }

    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    public final boolean isDone() {
        return this.delegate.isDone();
    }

    /**
     * Builds name@identityHashCode in a builder sized up front: name job and hash 12345 give
     * job@12345 in a 9-character buffer, and a null name prints as null.
     */
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        String name = this.name;
        return new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(identityHashCode).length()).append(name).append("@").append(identityHashCode).toString();
    }

    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
