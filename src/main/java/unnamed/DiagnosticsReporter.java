/*
 * Dumps a snapshot of CrashLog's kept lines into a new cache file, one line per entry;
 * DiagnosticsFileFilter matches these file names.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Writes what the app logged into a file in the cache directory, for a support mail. */
public final class DiagnosticsReporter {
    private static final DiagnosticsReporter INSTANCE = new DiagnosticsReporter();

    public static DiagnosticsReporter getInstance() {
        return INSTANCE;
    }

    public void writeLogToFile(Context context) throws IOException {
        // The name carries the current millisecond time, so each call creates a new file; this
        // class never deletes older ones.
        File file = new File(context.getCacheDir(), "diagnostics-" + System.currentTimeMillis() + ".log");
        // The writer is closed even if a write fails, and an IOException reaches the caller.
        try (FileWriter out = new FileWriter(file)) {
            for (String line : CrashLog.getInstance().lines()) {
                out.write(line);
                out.write('\n');
            }
        }
    }
}
