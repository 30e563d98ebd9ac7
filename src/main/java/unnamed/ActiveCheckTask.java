/*
 * Does one of three jobs, chosen by kind, for the activity it was given. The object is cast to the
 * screen type that kind expects, so a mismatched pair throws ClassCastException. Work that touches
 * views is posted back with runOnUiThread, and failures go to Diagnostics.
 */
package unnamed;

import android.content.Intent;

import java.util.LinkedList;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MainActivity;
import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;

/**
 * Work started off the main thread: kind 0 checks whether announcements may be spoken now and
 * shows it on the main screen; kind 1 reads the launchable apps for the app list; kind 15
 * ends the start (the main screen opens and the start screen closes).
 */
public final class ActiveCheckTask implements Runnable {
    public final Object activity;
    private final int kind;

    public ActiveCheckTask(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainScreenActivity main = (MainScreenActivity) activity;
                try {
                    // Builds the state checker from the application context and the shared stores,
                    // then posts a UiTask with the inverse of the result, true when announcements
                    // are not active, to update the main screen.
                    boolean active = new SharedStateHolder(main.getApplicationContext(), MultiTypeHolder.getInstance(),
                            MyZalriTorApp.getActivationStore()).isActive();
                    main.runOnUiThread(new UiTask(this, !active, 0));
                } catch (Exception e) {
                    Diagnostics.getInstance().handle("main state", e);
                }
                return;
            }
            case 1: {
                AppFilterActivity2 appFilter = (AppFilterActivity2) activity;
                try {
                    // The app list is read on this thread; only the assignment and the filtering
                    // are posted to the UI thread.
                    LinkedList<AppFilterItem> apps = ZalriTorUtils.getLaunchableApps(
                            MyZalriTorApp.getSettingsManager().getConfig(appFilter), appFilter);
                    appFilter.runOnUiThread(() -> {
                        appFilter.allApps = apps;
                        // The current search text is applied again so the new list matches what
                        // the user already typed; null is passed when there is no search field.
                        appFilter.applyFilter(appFilter.searchInput == null ? null : appFilter.searchInput.getText().toString());
                    });
                } catch (Exception e) {
                    Diagnostics.getInstance().handle("app list", e);
                }
                return;
            }
            // Any kind other than 0 and 1, including 15, opens the main screen and finishes the
            // start screen, so Back does not return to it.
            default: {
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
    }
}
