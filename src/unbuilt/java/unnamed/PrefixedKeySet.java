/*
 * Immutable list of group entries, compared and hashed by that list, that can tell whether any
 * entry's group type equals a given key ID.
 */
package unnamed;

public final class PrefixedKeySet {
    public static final PrefixedKeySet EMPTY = new PrefixedKeySet(EntryArrayList.EMPTY);
    public final ProtoList entries;

    static {
        Integer.toString(0, 36);
    }

    public PrefixedKeySet(EntryArrayList list) {
        this.entries = ProtoList.copyOf(list);
    }

    /**
     * An empty set, or entries with no set flag, give false. For example, flags {false, true} with
     * group type 7 match keyId 7, while flags {false, false} never match anything.
     */
    public final boolean hasKeyId(int keyId) {
        for (int i = 0; i < this.entries.size(); i++) {
            GroupEntry entry = (GroupEntry) this.entries.get(i);
            // Only the first set flag matters: a match there wins, otherwise the entry is skipped.
            for (boolean flag : entry.selectedFlags) {
                if (flag) {
                    if (entry.group.type == keyId) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means only another PrefixedKeySet with equal entries counts as
        // equal.
        if (obj != null && PrefixedKeySet.class == obj.getClass()) {
            return this.entries.equals(((PrefixedKeySet) obj).entries);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }
}
