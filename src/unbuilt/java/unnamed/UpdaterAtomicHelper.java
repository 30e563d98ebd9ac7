/*
 * Supplies the atomic operations a future implementation needs through AtomicReferenceFieldUpdater
 * instances built once when the class loads. Three updaters act on the future: its value, its
 * listener list and its waiter list. The other two write a waiter's thread and next link. Clearing
 * a list swaps in a SENTINEL and returns the old head, so one caller receives the whole list.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends AlarmController {
    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater waiterUpdater;
    public static final AtomicReferenceFieldUpdater waiterNextUpdater;
    public static final AtomicReferenceFieldUpdater listenersUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "");
        waiterUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "");
        waiterNextUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureCore.class, Waiter.class, "");
        listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureCore.class, ListenerNode.class, "");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureCore.class, Object.class, "");
    }

    @Override
    public final Waiter getAndClearWaiters(FutureImpl future) {
        Waiter waiters = Waiter.SENTINEL;
        // getAndSet makes the swap atomic, so two concurrent clears cannot both receive the same
        // waiters; the second one gets the sentinel.
        return (Waiter) waiterNextUpdater.getAndSet(future, waiters);
    }

    @Override
    public final ListenerNode getAndClearListeners(FutureImpl future) {
        ListenerNode listeners = ListenerNode.SENTINEL;
        return (ListenerNode) listenersUpdater.getAndSet(future, listeners);
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered write without a full fence: the value becomes visible to other
        // threads after earlier writes, though possibly with delay.
        waiterUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(FutureImpl future, ListenerNode expected, ListenerNode update) {
        // Each cas method hands its updater, target, expected value and new value to
        // CasSupport.compareAndSet and returns that result.
        return CasSupport.compareAndSet(listenersUpdater, future, expected, update);
    }

    @Override
    public final boolean casValue(FutureCore future, Object expected, Object update) {
        return CasSupport.compareAndSet(valueUpdater, future, expected, update);
    }

    @Override
    public final boolean casWaiters(FutureCore future, Waiter expected, Waiter update) {
        return CasSupport.compareAndSet(waiterNextUpdater, future, expected, update);
    }

    public UpdaterAtomicHelper(int i) {
        // The int goes unchanged to the AlarmController constructor.
        super(i);
    }
}
