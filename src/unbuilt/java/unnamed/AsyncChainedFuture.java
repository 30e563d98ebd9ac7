/*
 * Catching future whose fallback runs asynchronously. transform passes the caught throwable to an
 * AsyncFallback and returns the future it gives back, and setValue then makes that future the
 * source of this future's result.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

public final class AsyncChainedFuture extends CatchingFuture
{
    @Override
    public final void setValue(Object value) {
        setFutureResult((Future2) value);
    }
    @Override
    public final Object transform(Object input, Throwable throwable) throws IOException, JSONException, LoadException, FetchException, ValidationException, ServiceException {
        final AsyncFallback fallback = (AsyncFallback) input;
        Future2 future = fallback.applyAsync(throwable);
        if (future != null) {
            return future;
        } else {
            // A null future is logged rather than thrown, and null goes on as the result.
            Log2.logError(ZalriTorUtils.lenientFormat("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", fallback));
            return null;
        }
    }
    public AsyncChainedFuture(Future2 inputFuture, Class cls, Object obj) {
        super(inputFuture, cls, obj);
    }
}
