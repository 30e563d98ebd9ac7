/*
 * Handles two buttons by kind. Kind 3 finishes whatever activity it was given. Every other kind
 * treats the activity as the RSS info screen and clicks its country spinner, which opens the
 * spinner's list.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.ReadRssInfoActivity;

/**
 * Kind 4: the popular-feeds screen's country button opens the country list. Kind 3: the purchase
 * success screen's button closes it.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object activity;
    private final int kind;

    public ActivityClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((Activity) activity).finish();
            return;
        }
        ReadRssInfoActivity screen = (ReadRssInfoActivity) activity;
        screen.findViewById(R.id.countrySpinner).performClick();
    }
}
