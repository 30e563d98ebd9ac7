/*
 * Single-method supplier that returns a Future2 from each get call.
 */
package unnamed;

public interface ResultSupplier {
    Future2 get();
}
