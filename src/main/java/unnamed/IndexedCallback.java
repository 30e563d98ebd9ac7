package unnamed;

/** A callback's target, for the consent steps of the start. */
public final class IndexedCallback {
    public final Object target;

    public IndexedCallback(Object target) {
        this.target = target;
    }
}
