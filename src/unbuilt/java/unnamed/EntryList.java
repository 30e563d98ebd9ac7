/*
 * Holds an array of EntryItem objects and builds new lists rather than changing one: append and
 * merge return a fresh EntryList, or this when there is nothing to add. filterEntries gathers the
 * entries of a given class that a filter accepts into a ProtoList, and equality and hashing go by
 * the array's elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class EntryList {
    public final EntryItem[] entries;

    public EntryList(List list) {
        // Passing a zero-length EntryItem array makes toArray allocate an array of that type; a
        // list element that is not an EntryItem makes it throw.
        this.entries = (EntryItem[]) list.toArray(new EntryItem[0]);
    }

    public EntryList(EntryItem... items) {
        // The passed array is stored as is, without a copy.
        this.entries = items;
    }

    public final ItemSequence filterEntries(Class cls, EntryFilter filter) {
        ListMarker marker = ProtoList.MARKER;
        ArgChecks.checkNonNegative("initialCapacity", 4);
        // Collection starts with room for 4 matches and grows through ArrayGrowth.newCapacity when
        // the next match would not fit.
        Object[] found = new Object[4];
        int i = 0;
        for (EntryItem item : this.entries) {
            EntryItem match = null;
            if (cls.isAssignableFrom(item.getClass())) {
                EntryItem castItem = (EntryItem) cls.cast(item);
                if (filter.accepts(castItem)) {
                    match = castItem;
                }
            }
            if (match != null) {
                int length = found.length;
                int next = i + 1;
                int capacity = ArrayGrowth.newCapacity(length, next);
                if (capacity > length) {
                    found = Arrays.copyOf(found, capacity);
                }
                found[i] = match;
                i = next;
            }
        }
        // Only the first i slots hold matches; e.g. 2 matches in a 4-slot array give
        // fromArray(found, 2).
        return ProtoList.fromArray(found, i);
    }

    public final EntryList merge(EntryList entryList) {
        if (entryList == null) {
            return this;
        }
        return append(entryList.entries);
    }

    public final EntryList append(EntryItem... items) {
        int length = items.length;
        if (length == 0) {
            return this;
        }
        String shared = SharedStrings.DEFAULT;
        EntryItem[] current = this.entries;
        int currentLength = current.length;
        // Arrays.copyOf keeps the runtime type of current, EntryItem[], so the cast below
        // succeeds; e.g. 2 entries plus 3 items give a 5-slot array with the new items at indexes
        // 2 to 4.
        Object[] original = Arrays.copyOf(current, currentLength + length);
        System.arraycopy(items, 0, original, currentLength, length);
        return new EntryList((EntryItem[]) original);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && EntryList.class == obj.getClass()) {
                return Arrays.equals(this.entries, ((EntryList) obj).entries);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The multiply and subtract wrap on overflow, which still yields a valid hash.
        return Arrays.hashCode(this.entries) * 31 - Integer.MAX_VALUE;
    }

    public final String toString() {
        String arrays = Arrays.toString(this.entries);
        // The capacity adds 8 for the "entries=" prefix.
        return TextUtil.appendAll(new StringBuilder(String.valueOf(arrays).length() + 8), "entries=", arrays, "");
    }
}
