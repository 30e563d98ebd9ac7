/*
 * An int-keyed trie node. insert walks a KeyNode's keys from index i to i2, creating missing
 * children in the SparseArray, and stores the KeyNode at the last node reached.
 */
package unnamed;

import android.util.SparseArray;

public final class IntKeyTreeNode {
    public KeyNode value;
    public final SparseArray children;

    public IntKeyTreeNode(int i) {
        children = new SparseArray(i);
    }

    public final void insert(KeyNode keyNode, int i, int i2) {
        SparseArray sparseArray = children;
        IntKeyTreeNode intKeyTreeNode = (IntKeyTreeNode) sparseArray.get(keyNode.keyAt(i));
        if (intKeyTreeNode == null) {
            intKeyTreeNode = new IntKeyTreeNode(1);
            sparseArray.put(keyNode.keyAt(i), intKeyTreeNode);
        }
        // For keys [5, 7], insert(k, 0, 1) makes child 5, recurses to child 7 under it and stores
        // k there. A second insert along the same path replaces the value.
        if (i2 > i) {
            intKeyTreeNode.insert(keyNode, i + 1, i2);
        } else {
            intKeyTreeNode.value = keyNode;
        }
    }
}
