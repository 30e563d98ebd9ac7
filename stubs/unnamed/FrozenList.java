// Stand-in for Play Billing's internal immutable list (see StoreClient).
package unnamed;

import java.util.Collections;

public final class FrozenList {
    public static final ReadOnlyListIterator emptyIterator = new ReadOnlyListIterator(Collections.emptyListIterator());
}
