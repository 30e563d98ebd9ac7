/*
 * Interface to a store of log events: it gives the event count, the timestamp at an index, and a
 * list of events chosen by a timestamp.
 */
package unnamed;

import java.util.ArrayList;

public interface LogEventStore {
    ArrayList getEventsSince(long timestamp);

    long getTimestamp(int index);

    int size();
}
