/*
 * Listener that turns lifecycle callbacks into events on an EventSink. The first of onLoaded or
 * onFailed dispatches CompletedEvent and sets completed, so a later one finds the flag set and
 * dispatches nothing; onFailed also records hasError. onClosed dispatches ClosedEvent on every
 * call, and the remaining callbacks do nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateListener2 implements Lifecycle2 {
    public final EventSink callback;
    public final AtomicBoolean hasError = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);

    public StateListener2(final EventSink callback) {
        this.callback = callback;
    }

    @Override
    public final void onImpression() {
    }

    @Override
    public final void onFailed(final int errorCode) {
        // hasError is set even when completion was already reported, e.g. for a failure after a
        // load.
        this.hasError.set(true);
        if (!this.completed.get()) {
            this.completed.set(true);
            this.callback.dispatch(CompletedEvent.INSTANCE);
        }
    }

    @Override
    public final void onClicked() {
    }

    @Override
    public final void onClosed() {
        this.callback.dispatch(ClosedEvent.INSTANCE);
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onOpened() {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onLoaded() {
        if (!this.completed.get()) {
            this.completed.set(true);
            this.callback.dispatch(CompletedEvent.INSTANCE);
        }
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onStarted() {
    }
}
