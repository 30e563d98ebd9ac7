/*
 * The base for queued announcements: it gives each one a unique ID and a creation time, and two
 * flags decide whether it still belongs in the queue.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One announcement in the shared queue. A handled item stays for replay while it is available;
 * a cancelled one is dropped at the next purge.
 */
public abstract class QueueItem {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    /**
     * IDs come from one static counter shared by all subclasses: the first item is q1 and the next
     * q2, unique within the process.
     */
    public final String id = "q" + NEXT_ID.incrementAndGet();
    public final long createdAt = System.currentTimeMillis();
    public volatile boolean handled;
    public volatile boolean cancelled;

    public String getId() {
        return id;
    }

    /** Whether the item may be replayed once handled. */
    public boolean isAvailable() {
        return true;
    }

    public String getLabel() {
        return "";
    }

    public boolean isStillValid() {
        // A cancelled item is never valid; a handled one stays valid only while isAvailable says
        // so, which here is always.
        return !cancelled && (!handled || isAvailable());
    }

    /** Called before the item is spoken. */
    public void prepare() {
    }
}
