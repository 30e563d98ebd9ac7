package unnamed;

import android.view.View;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.ReadRssInfoActivity;

/** Kind 4: the popular-feeds screen's country button opens the country list. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object activity;
    private final int kind;

    public ActivityClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReadRssInfoActivity screen = (ReadRssInfoActivity) activity;
        screen.findViewById(R.id.countrySpinner).performClick();
    }
}
