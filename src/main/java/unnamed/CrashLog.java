/*
 * A single shared instance writes each message to the system log and to a bounded in-memory queue
 * of timestamped lines; lines() returns a copy of that queue for the diagnostics file.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Where the app's logger writes: the system log, and the last lines kept for a support mail. */
public final class CrashLog {
    private static final int KEPT = 500;
    private static final CrashLog INSTANCE = new CrashLog();
    private final Deque<String> recent = new ArrayDeque<>();

    public static CrashLog getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        Log.i("ZalriTor", message);
        recent.addLast(System.currentTimeMillis() + " " + message);
        // At most 500 lines are kept: the 501st drops the oldest. Both methods are synchronized,
        // so the limit holds across threads.
        if (recent.size() > KEPT) {
            recent.removeFirst();
        }
    }

    public synchronized List<String> lines() {
        return new ArrayList<>(recent);
    }
}
