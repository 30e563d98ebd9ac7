package unnamed;

import android.util.Log;

/** Where the app's logger writes: the system log. */
public final class CrashLog {
    private static final CrashLog INSTANCE = new CrashLog();

    public static CrashLog getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("ZalriTor", message);
    }
}
