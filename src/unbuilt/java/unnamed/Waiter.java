package unnamed;

public final class Waiter {
    public static final Waiter NONE = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    // Builds the sentinel without registering the current thread.
    public Waiter(int marker) {
    }

    public Waiter() {
        ConfigFlags2.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }
}
