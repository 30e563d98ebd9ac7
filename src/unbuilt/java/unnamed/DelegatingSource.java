/*
 * Passes the outer message to the base source and adds nothing else.
 */
package unnamed;

public final class DelegatingSource extends MessageSourceBase {
  public DelegatingSource(GeneratedMessageBase2 outer) {
    super(outer);
  }
}
