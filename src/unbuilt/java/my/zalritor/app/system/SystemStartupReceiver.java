package my.zalritor.app.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import my.zalritor.app.MyZalriTorApp;

import appstate.AppState;

public class SystemStartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Failures are reported rather than escaping onReceive, where an uncaught exception would
        // crash the process.
        try {
            // Ignores broadcasts other than boot completion.
            if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                return;
            }
            AppState appState = MyZalriTorApp.getAppStateProvider().getAppState(context);
            // Runs only when enabled and not paused.
            if (appState.isPaused() || !appState.isEnabled()) {
                return;
            }
            startAfterBoot(context);
        } catch (Exception e) {
            MyZalriTorApp.getErrorReporter().reportError(context, "system startup receiver", true, e);
        }
    }

    private void startAfterBoot(Context context) {
        // Nothing needs to be started after boot at present.
    }
}
