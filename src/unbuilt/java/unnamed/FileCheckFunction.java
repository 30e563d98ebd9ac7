/*
 * Runs one verification step chosen by mode: mode 0 passes a VerificationInput through the owner's
 * validator, and any other mode accepts a downloaded file. Success returns Boolean true, and
 * failure throws VerificationException with a mode-specific code, code 1 after logging event 15003
 * or code 3.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class FileCheckFunction implements ObjectTransform {
    public final int mode;
    public final VerificationContext owner;

    public FileCheckFunction(VerificationContext verificationContext, int mode) {
        this.mode = mode;
        this.owner = verificationContext;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                VerificationInput input = (VerificationInput) obj;
                VerificationContext context = this.owner;
                // A null input throws code 1 even when the validator accepts it, and an invalid
                // input logs 15003 and throws the same way.
                if (context.validator.isValid(input)) {
                    if (input != null) {
                        return new Boolean(true);
                    }
                    context.eventLogger.logEvent(15003);
                    throw new VerificationException(1);
                }
                context.eventLogger.logEvent(15003);
                throw new VerificationException(1);
            default:
                DownloadedFile downloadedFile = (DownloadedFile) obj;
                if (downloadedFile != null) {
                    // On API 34 and later the file is made read-only before event 15002 is queued
                    // with a task carrying the file.
                    if (Build.VERSION.SDK_INT >= 34) {
                        File file = downloadedFile.file;
                        file.setReadOnly();
                    }
                    VerificationContext verificationContext = this.owner;
                    verificationContext.eventLogger.logEventAsync(15002, new IndexedTask(verificationContext, downloadedFile, 29, false));
                    return new Boolean(true);
                }
                throw new VerificationException(3);
        }
    }
}
