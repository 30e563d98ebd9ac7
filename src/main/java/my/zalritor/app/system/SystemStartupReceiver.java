/*
 * On a boot-completed broadcast, checks that shared activation state is active and the
 * announcement settings' zalriTorOn flag is set, then runs post-boot startup, which currently does
 * nothing; any exception is logged instead of propagated.
 */
package my.zalritor.app.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import my.zalritor.app.MyZalriTorApp;

import unnamed.AnnouncementSettings;
import unnamed.Diagnostics;
import unnamed.SharedStateHolder;

public class SystemStartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any other action returns before settings are read.
            if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                return;
            }
            AnnouncementSettings appState = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context);
            if (!new SharedStateHolder(context, Diagnostics.getInstance(), MyZalriTorApp.getActivationStore()).isActive()
                    || !appState.zalriTorOn) {
                return;
            }
            startAfterBoot(context);
        } catch (Exception e) {
            // Logging here keeps a failure from escaping onReceive.
            Diagnostics.getInstance().logException("system startup receiver", e);
        }
    }

    private void startAfterBoot(Context context) {
        // Nothing needs to be started after boot at present.
    }
}
