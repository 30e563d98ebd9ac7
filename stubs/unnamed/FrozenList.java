// Stand-in for Play Billing's internal immutable list (see StoreClient).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FrozenList {
    public static final ReadOnlyListIterator emptyIterator = new ReadOnlyListIterator(Collections.emptyListIterator());

    public final List<?> items;

    public FrozenList(List<?> items) {
        this.items = Collections.unmodifiableList(items);
    }
}
