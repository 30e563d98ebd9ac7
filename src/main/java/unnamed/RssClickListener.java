/*
 * One click listener class serves four buttons of the RSS settings screen, telling them apart by
 * the kind given at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.ReadRssSettingsActivity;

/**
 * The RSS screen's buttons: 0 adds a feed by its address, 1 opens the RSS information page, 2 the
 * help, 3 the popular feeds to choose from.
 */
public final class RssClickListener implements View.OnClickListener {
    private final ReadRssSettingsActivity activity;
    private final int kind;

    public RssClickListener(ReadRssSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (kind) {
                case 0:
                    new RssLinkDialogHandler(activity).show();
                    break;
                case 1:
                    activity.openRssInfo();
                    break;
                case 2:
                    OnboardingLauncher.launch(activity);
                    break;
                // Every kind other than 0, 1 and 2 lands here and opens ReadRssInfoActivity
                // directly.
                default:
                    activity.startActivity(new Intent(activity, ReadRssInfoActivity.class));
                    break;
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("rss click " + kind, e);
        }
    }
}
