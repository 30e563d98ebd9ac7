/*
 * Makes compare-and-set and get-and-set on a future's value, waiters and listeners fields atomic
 * by locking the future's own monitor. Each compare-and-set compares by reference identity, writes
 * only on a match and reports whether it wrote. The two get-and-set methods swap in a sentinel
 * node and return what was there before. Once the sentinel is in place, they leave it unchanged
 * and hand the sentinel back, which lets a caller see that the swap already happened. setThread
 * and setNext are plain field writes with no lock.
 */
package unnamed;

public final class LockingAtomicHelper extends AtomicHelperBase {
    public LockingAtomicHelper(int i) {
        super(i);
    }

    @Override // unnamed.AtomicHelperBase
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override // unnamed.AtomicHelperBase
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override // unnamed.AtomicHelperBase
    public final boolean casValue(ValueFutureState future, Object expect, Object update) {
        // Locks the future object itself, so all of these operations on one future run one at a
        // time, and they also contend with any other code that locks that future.
        synchronized (future) {
            // Uses != (identity), not equals, so an equal but distinct object does not match.
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelperBase
    public final boolean casWaiter(ValueFutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelperBase
    public final boolean casState(ListenerFutureState future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override // unnamed.AtomicHelperBase
    public final ListenerNode getAndSetState(ListenerFutureState future) {
        ListenerNode previous;
        ListenerNode tombstone = ListenerNode.EMPTY;
        synchronized (future) {
            previous = future.listeners;
            // Skips the write when the sentinel is already there. A caller that gets back
            // ListenerNode.EMPTY can tell the listeners were already taken.
            if (previous != tombstone) {
                future.listeners = tombstone;
            }
        }
        return previous;
    }

    @Override // unnamed.AtomicHelperBase
    public final WaiterNode getAndSetWaiters(ListenerFutureState future) {
        WaiterNode previous;
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (future) {
            previous = future.waiters;
            // Same rule as the listeners swap: a returned TOMBSTONE means the waiters were already
            // detached.
            if (previous != tombstone) {
                future.waiters = tombstone;
            }
        }
        return previous;
    }
}
