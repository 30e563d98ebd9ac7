/*
 * Accepts only regular files whose names start with diagnostics- and end with .log, as
 * DiagnosticsReporter names them, so other cache files are skipped.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The diagnostics logs in the cache directory. */
public final class DiagnosticsFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("diagnostics-") && file.getName().endsWith(".log");
    }
}
