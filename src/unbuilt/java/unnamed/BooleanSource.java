/*
 * Abstract source that reports a single readiness flag, which subclasses define.
 */
package unnamed;

public abstract class BooleanSource {
   public abstract boolean isReady();
}
