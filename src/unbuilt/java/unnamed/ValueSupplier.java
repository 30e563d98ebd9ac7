package unnamed;

/**
 * Gives a value on each call; whether it repeats or is recomputed depends on the implementation.
 */
public interface ValueSupplier {
    Object get();
}
