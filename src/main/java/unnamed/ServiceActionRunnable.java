/*
 * Runs one announcement task on behalf of ZalriTorService, picked by kind and fed by string values
 * read from a Bundle of extras. Kinds 0, 1 and 2 each hand two or three extras to an announce
 * method of the service. Any other kind reads a single message and, when notification announcing
 * is enabled in the settings, queues it in SharedStateHolder and asks the service to refresh. Each
 * branch catches its own exceptions and logs them under a short tag, so a failure never escapes
 * run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;

public final class ServiceActionRunnable implements Runnable {
    public final Bundle extras;
    public final ZalriTorService service;
    public final Context context;
    /**
     * Selects the branch in run; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int kind;

    public ServiceActionRunnable(final ZalriTorService service, final Context context, final Bundle extras, final int kind) {
        this.kind = kind;
        this.service = service;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                try {
                    // Missing keys give null from Bundle.getString, so announceCall may receive a
                    // null number or message.
                    this.service.announceCall(this.context, this.extras.getString("my.zalritor.service.call.number"), this.extras.getString("my.zalritor.service.call.message"));
                }
                catch (Exception exception) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    this.service.getApplicationContext();
                    // The tag "acall" lets failures from this branch be told apart from the other
                    // branches.
                    holder.logError("acall", exception);
                }
                return;
            }
            case 1: {
                try {
                    final String number = this.extras.getString("my.zalritor.service.sms.number");
                    final String contents = this.extras.getString("my.zalritor.service.sms.contents");
                    // The SMS number and contents extras are passed to announcePackage.
                    this.service.announcePackage(this.context, number, contents);
                }
                catch (Exception exception) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    this.service.getApplicationContext();
                    holder.logError("asms", exception);
                }
                return;
            }
            case 2: {
                try {
                    final String packageName = this.extras.getString("my.zalritor.service.package.name");
                    final String header = this.extras.getString("my.zalritor.service.package.header");
                    final String message = this.extras.getString("my.zalritor.service.package.message");
                    // The package name, header and message extras are passed to announceSms.
                    this.service.announceSms(this.context, packageName, header, message);
                }
                catch (Exception exception) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    this.service.getApplicationContext();
                    holder.logError("anotif", exception);
                }
                return;
            }
            default: {
                try {
                    final String message = this.extras.getString("my.zalritor.service.genpackage.message");
                    try {
                        // The settings are read on every run, so a change to notificationAnnounce
                        // applies to the next notification without recreating this runnable.
                        if (MyZalriTorApp.getSettingsManager().getAnnouncementSettings(this.context).notificationAnnounce) {
                            // The item is pushed with "dialer" as its source and an empty header,
                            // and refreshAfterDelay is called only after the push succeeds.
                            SharedStateHolder.getInstance().push(new NotificationItem("dialer", "", message));
                            this.service.refreshAfterDelay();
                        }
                    }
                    catch (Exception exception) {
                        // Failures in the settings lookup or the push are logged here and never
                        // reach the outer catch, so the "agnotif" tag only covers reading the
                        // extra.
                        MultiTypeHolder.getInstance().logException("handle new notification announce", exception);
                    }
                }
                catch (Exception exception) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    this.service.getApplicationContext();
                    holder.logError("agnotif", exception);
                }
                return;
            }
        }
    }
}
