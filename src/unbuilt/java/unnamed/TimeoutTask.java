/*
 * Timeout callback for one ad request that acts only if the response future is not yet done. It
 * records a timeout with the elapsed time since startTime and logs "timeout" to both status logs.
 * It then reports a failed response described as "Timeout" and completes the future with false.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeoutTask implements Runnable {

    public final AdRequestReporter reporter;
    public final Object lock;
    public final ResponseFuture future;
    public final String requestId;
    public final AdResponseBuilder response;
    public final long startTime;

    public TimeoutTask(long startTime, Object lock, String requestId, ResponseFuture responseFuture, AdRequestReporter adRequestReporter, AdResponseBuilder adResponseBuilder) {
        this.reporter = adRequestReporter;
        this.lock = lock;
        this.future = responseFuture;
        this.requestId = requestId;
        this.startTime = startTime;
        this.response = adResponseBuilder;
    }

    @Override
    public final void run() {
        AdRequestReporter adRequestReporter = this.reporter;
        Object lock = this.lock;
        ResponseFuture responseFuture = this.future;
        String requestId = this.requestId;
        long startTime = this.startTime;
        AdResponseBuilder adResponseBuilder = this.response;
        // Holding the shared lock makes the done check and the completion one step for anyone else
        // using that lock. An already completed future leaves nothing recorded.
        synchronized (lock) {
            if (!responseFuture.delegate.isDone()) {
                // Elapsed time is in milliseconds, narrowed to int: a start of 10000 and a current
                // time of 12500 give 2500.
                adRequestReporter.recordResult(requestId, (int) (SystemClock.elapsedRealtime() - startTime), "Timeout.", false);
                adRequestReporter.primaryStatusLog.record(requestId, "timeout");
                adRequestReporter.secondaryStatusLog.record(requestId, "timeout");
                ResultReporter resultReporter = adRequestReporter.resultReporter;
                adResponseBuilder.setDescription("Timeout");
                adResponseBuilder.setSuccess(false);
                resultReporter.report(adResponseBuilder.build());
                responseFuture.set(Boolean.FALSE);
                return;
            }
        }
    }
}
