package unnamed;

/** A ringing call: the number and, when known, the caller's name. */
public final class CallItem extends QueueItem {
    public String number;
    public String displayName;

    @Override
    public String getLabel() {
        // The caller's name is preferred, and the number is shown when no name is known.
        return displayName != null ? displayName : number;
    }
}
