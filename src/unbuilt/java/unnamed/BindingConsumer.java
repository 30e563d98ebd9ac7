/*
 * Forwards an event to a SnapshotListener according to mode: mode 0 delivers the target snapshot's
 * payload through onPayload, and any other mode calls onChanged. The argument must be a
 * SnapshotListener, or the cast throws.
 */
package unnamed;

public final class BindingConsumer implements ListenerAction {
  public final int mode;
  public final StateSnapshot target;

  public BindingConsumer(StateSnapshot outer, int flag) {
    this.mode = flag;
    this.target = outer;
  }

  @Override
  public final void accept(Object v) {
    switch (this.mode) {
      case 0:
        int i = ListenerHost.eventCount;
        ((SnapshotListener) v).onPayload(this.target.payload);
        break;
      default:
        int i1 = ListenerHost.eventCount;
        this.target.getClass();
        ((SnapshotListener) v).onChanged();
        break;
    }
  }
}
