/*
 * A queue item for one SMS; its label is the sender number.
 */
package unnamed;

/** An incoming SMS: the sender and the message. */
public final class SmsItem extends QueueItem {
    public String number;
    public String text;

    @Override
    public String getLabel() {
        return number;
    }
}
