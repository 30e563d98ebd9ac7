/*
 * Holds the tip's task, for its activity, and the dialog it closes. A click dismisses the dialog
 * first, then opens the speech engine's store listing with an ACTION_VIEW intent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Kind 2: the engine tip's button opens the speech engine's store page and closes the tip. */
public final class ViewClickHandler implements View.OnClickListener {
    private final TtsTipDialogTask task;
    private final Dialog dialog;

    public ViewClickHandler(TtsTipDialogTask task, int kind, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Starting the intent fails when no app can show the page. The error is logged, and the
        // dialog is already gone.
        try {
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
        } catch (Exception e) {
            Diagnostics.getInstance().logException("engine tip", e);
        }
    }
}
