// Stand-in for Play Billing's internal read-only iterator (see StoreClient).
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator {
    public final ListIterator<?> iterator;

    public ReadOnlyListIterator(ListIterator<?> iterator) {
        this.iterator = iterator;
    }
}
