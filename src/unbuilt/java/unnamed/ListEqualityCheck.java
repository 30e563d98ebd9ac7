/*
 * Single-method contract that compares two ArrayLists and returns a boolean.
 */
package unnamed;

import java.util.ArrayList;

public interface ListEqualityCheck {
    boolean compareLists(ArrayList arrayList, ArrayList arrayList2);
}
