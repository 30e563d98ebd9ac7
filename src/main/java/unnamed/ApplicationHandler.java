package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The app's main-thread executor, for listeners that touch the screens. */
public final class ApplicationHandler {
    /**
     * Each execute call posts the task to the main looper, so it runs later on the UI thread and
     * never inline.
     */
    public static final Executor executor = new Handler(Looper.getMainLooper())::post;

    private ApplicationHandler() {
    }
}
