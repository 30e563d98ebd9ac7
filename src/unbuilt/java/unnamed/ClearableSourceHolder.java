/*
 * Holds a source reference; reset clears it, after which describe returns an empty string instead
 * of its text.
 */
package unnamed;

public final class ClearableSourceHolder extends AbstractHolder {
  /** The reference to be cleared. */
  public kj4 source;

  @Override
  public final void reset() {
    this.source = null;
  }

  @Override
  public final String describe() {
    kj4 source = this.source;
    return source == null ? "" : source.toString();
  }
}
