package unnamed;

import android.content.Intent;

import my.zalritor.app.MainActivity;
import my.zalritor.app.MainScreenActivity;

/** Kind 15: the start is done, so the main screen opens and the start screen closes. */
public final class ActiveCheckTask implements Runnable {
    public final Object activity;
    private final int kind;

    public ActiveCheckTask(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity start = (MainActivity) activity;
        start.runOnUiThread(() -> {
            try {
                start.startActivity(new Intent(start, MainScreenActivity.class));
                start.finish();
            } catch (Exception e) {
                Diagnostics.getInstance().handle("open main", e);
            }
        });
    }
}
