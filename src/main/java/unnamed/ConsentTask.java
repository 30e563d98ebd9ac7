/*
 * Runs one of three consent-related actions, chosen by `kind`, against a `target` whose type
 * depends on that kind. Kinds 0 and 1 pull a context out of the target and refresh
 * `EngagementTracker`. Any other kind decides whether `MainActivity` shows the ads consent or
 * aborts startup. Each branch logs its failures under its own tag.
 */
package unnamed;

import android.content.Context;

import my.zalritor.app.MainActivity;
import my.zalritor.app.MainScreenActivity;

public final class ConsentTask {

    public final int kind;
    public final Object target;

    public ConsentTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void execute() {
        switch (kind) {
            case 1: {
                // The casts sit outside the try, so a target of the wrong type throws out of
                // `execute` instead of being logged.
                Context context = ((SupportClickListener) target).activity;
                try {
                    Context appContext = context.getApplicationContext();
                    EngagementTracker.refresh(appContext);
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("adsConsentLinkD", e);
                }
                return;
            }
            case 0: {
                Context context = (MainScreenActivity) ((Diagnostics) target).extra;
                try {
                    Context appContext = context.getApplicationContext();
                    EngagementTracker.refresh(appContext);
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("adConsFDemR", e);
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) ((IndexedCallback) target).target;
                try {
                    // A status of 3 aborts startup instead of showing consent.
                    if (activity.startupTask.getStatus() == 3) {
                        activity.abortStartup();
                    } else {
                        activity.showAdsConsent();
                    }
                    return;
                } catch (Exception e) {
                    Diagnostics diagnostics = Diagnostics.getInstance();
                    diagnostics.logException("adsConsentFD", e);
                    // Any failure, including one from `showAdsConsent`, still ends in
                    // `abortStartup`, so startup does not stall after an error.
                    activity.abortStartup();
                    return;
                }
            }
        }
    }
}
