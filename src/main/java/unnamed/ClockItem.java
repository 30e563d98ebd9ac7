/*
 * A queue item that always reports itself unavailable and has an empty label.
 */
package unnamed;

/** The time of day, spoken by the clock announcement. */
public final class ClockItem extends QueueItem {
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String getLabel() {
        return "";
    }
}
