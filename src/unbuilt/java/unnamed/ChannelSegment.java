/*
 * Holds one segment of a segment-linked channel, whose states array interleaves an element at
 * index 2*slot and a state at index 2*slot+1 for each slot. onCancellation resolves a cancelled
 * waiter by swapping its slot state to an interrupted marker and clearing the element. For the
 * lower half only, finishSlot then tells the channel the global cell index. casState replaces a
 * slot's state only while it still holds the value the caller read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends ConcurrentSegment {
    public final SegmentChannel channel;
    public final AtomicReferenceArray states;

    public ChannelSegment(long id, ChannelSegment previous, SegmentChannel channel, int pointers) {
        super(id, previous, pointers);
        this.channel = channel;
        // Twice the slot count because each slot takes two adjacent cells.
        this.states = new AtomicReferenceArray(SegmentConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSlotCount() {
        return SegmentConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, qj context) {
        int segmentSize = SegmentConstants.SEGMENT_SIZE;
        boolean upperHalf = false;
        if (index >= segmentSize) {
            upperHalf = true;
        }
        int slot = upperHalf ? index - segmentSize : index;
        this.states.get(slot * 2);
        // Loops until the state is claimed here or seen in a final state; a failed swap means
        // another thread changed it, so it is read again.
        while (true) {
            Object state = getState(slot);
            boolean isSuspended = state instanceof SuspendedWaiter;
            SegmentChannel channel = this.channel;
            if (isSuspended || (state instanceof ExpandWaiter)) {
                if (casState(state, slot, upperHalf ? SegmentConstants.INTERRUPTED_UPPER : SegmentConstants.INTERRUPTED_LOWER)) {
                    setElement(slot, null);
                    // notifyChannel is !upperHalf, so only lower-half cancellations reach the
                    // channel; onSlotCleaned runs either way.
                    finishSlot(slot, !upperHalf);
                    if (upperHalf) {
                        channel.getClass();
                        return;
                    }
                    return;
                }
            } else if (state != SegmentConstants.INTERRUPTED_UPPER && state != SegmentConstants.INTERRUPTED_LOWER) {
                // another party is still working on this slot; retry
                if (state == SegmentConstants.RESUME_IN_PROGRESS || state == SegmentConstants.EXPAND_IN_PROGRESS) {
                    continue;
                }
                // Poisoned, buffered or closed slots need no further work; any other state is
                // reported through Log2.failState.
                if (state != SegmentConstants.POISONED && state != SegmentConstants.BUFFERED && state != SegmentConstants.CLOSED) {
                    Log2.failState(state, "unexpected state: ");
                    return;
                } else {
                    return;
                }
            } else {
                // Already interrupted: only the element reference is dropped and finishSlot is not
                // run again.
                setElement(slot, null);
                if (upperHalf) {
                    channel.getClass();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Retries only while the cell still holds expected, compared by reference; once it holds
     * anything else the swap is abandoned and false is returned.
     */
    public final boolean casState(Object expected, int slot, Object update) {
        AtomicReferenceArray atomicReferenceArray;
        int stateIndex = (slot * 2) + 1;
        do {
            atomicReferenceArray = this.states;
            if (atomicReferenceArray.compareAndSet(stateIndex, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(stateIndex) == expected);
        return false;
    }

    public final Object getState(int slot) {
        return this.states.get((slot * 2) + 1);
    }

    public final void finishSlot(int slot, boolean notifyChannel) {
        if (notifyChannel) {
            SegmentChannel channel = this.channel;
            channel.getClass();
            long segmentSize = SegmentConstants.SEGMENT_SIZE;
            // The global cell index is id * SEGMENT_SIZE + slot, so with a size of 4, slot 1 of
            // segment 3 maps to 13.
            channel.onSlotCancelled((this.id * segmentSize) + slot);
        }
        onSlotCleaned();
    }

    public final void setElement(int slot, SlotElement element) {
        this.states.set(slot * 2, element);
    }

    public final void setState(int slot, Object state) {
        this.states.set((slot * 2) + 1, state);
    }
}
