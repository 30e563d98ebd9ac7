// Stand-in for the ad network's adaptive banner, which can't be had here: a plain strip with a
// word on it, shown where the banner would be while the user is unpaid.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class BannerAdHandle {
    public final TextView view;

    public BannerAdHandle(Context context) {
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
