/*
 * A singly linked node pairing a `Runnable` with the `Executor` that should run it; `EMPTY` has
 * both fields null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerNode {
    // Shared sentinel node.
    public static final ListenerNode EMPTY = new ListenerNode();
    public final Executor executor;
    public ListenerNode next;
    public final Runnable runnable;

    public ListenerNode() {
        this.runnable = null;
        this.executor = null;
    }

    public ListenerNode(Runnable r, Executor executor) {
        this.runnable = r;
        this.executor = executor;
    }
}
