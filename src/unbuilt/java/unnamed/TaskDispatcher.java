package unnamed;

import java.util.concurrent.Executor;

/**
 * mode selects the dispatch path. Most constructors fix it at 2, 3, 4 or 5; only the last one can
 * choose 0, 1 or another value.
 */
public final class TaskDispatcher implements Observer, ErrorCallback, Notifier2 {
    public final Object task;
    public final Executor executor;
    public final int mode;
    public final Object lock;

    private final void dispatchNow(ResultTask task) {
        // The empty synchronized block waits until no other thread holds lock before the task is
        // queued.
        synchronized (lock) {}
        executor.execute(new Runnable4(this, task, 2));
    }

    public TaskDispatcher(Executor executor, Callback task) {
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.task = task;
    }

    /**
     * onResult, onError and onComplete cast task to ResultTask, so the stored task must be one.
     */
    @Override
    public final void onResult(Object result) {
        ((ResultTask)this.task).setResult(result);
    }

    // Hands the task to the executor in the way selected by mode.
    public final void dispatch(ResultTask task) {
        switch (mode) {
            case 0: {
                Runnable2 hf = new Runnable2(this, task, 28, false);
                executor.execute(hf);
            }
            return;
            case 1: {
                Runnable5 lock =
                        new Runnable5(
                                this,
                                task
                        );
                executor.execute(lock);
                return;
            }
            case 2:
                this.dispatchIfReady(task);
                return;
            case 3:
                this.dispatchNow(task);
                return;
            case 4:
                this.dispatchIfNotDone(task);
                return;
            // Mode 5 and any unknown mode queue work only once the task is complete. Otherwise
            // nothing runs.
            default: {
                if (task.isComplete()) {
                    synchronized (lock) {}
                    executor.execute(new TaskRunnable2(this, task));
                }
            }
            return;
        }
    }

    private final void dispatchIfReady(ResultTask task) {
        if (task.done) {
            synchronized (lock) {}
            executor.execute(new Runnable1(19, this));
        }
    }

    @Override
    public final void onError(Exception exception) {
        ((ResultTask)this.task).setException(exception);
    }

    @Override
    public final void onComplete() {
        ((ResultTask)this.task).complete();
    }

    public TaskDispatcher(Executor executor, ErrorCallback task) {
        this.mode = 4;
        this.lock = new Object();
        this.executor = executor;
        this.task = task;
    }

    public TaskDispatcher(Executor executor, Observer task) {
        this.mode = 5;
        this.lock = new Object();
        this.executor = executor;
        this.task = task;
    }

    /**
     * Tasks that are already complete or marked done are skipped, so only pending ones are queued.
     */
    private final void dispatchIfNotDone(ResultTask task) {
        if (task.isComplete()) return;
        if (task.done) return;
        synchronized (lock) {}
        executor.execute(new
                Runnable4(this, task, 4));
    }

    public TaskDispatcher(Executor executor, Notifier2 task) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.task = task;
    }

    public TaskDispatcher(Executor executor, Executable executable, ResultTask taskCompletionSource, int n) {
        mode = n;
        this.executor = executor;
        // Here lock is the given Executable, so the empty synchronized blocks contend on it.
        lock = executable;
        task = taskCompletionSource;
    }
}
