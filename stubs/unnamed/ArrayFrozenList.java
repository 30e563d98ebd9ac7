// Stand-in for Play Billing's internal empty list (see StoreClient).
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ArrayFrozenList {
    public static final List<?> EMPTY = Collections.emptyList();
}
