/*
 * Shows a text field for a feed address. On OK, it hands itself to TaskRunnable kind 6, along with
 * the feed store and the application context.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.ReadRssSettingsActivity;

/** The dialog for a feed's address; its OK saves the feed (TaskRunnable kind 6). */
public final class RssLinkDialogHandler implements DialogInterface.OnClickListener {
    public final ReadRssSettingsActivity activity;
    /**
     * Filled from the text field on OK, before the task runs, so the task can read the typed link
     * from this handler.
     */
    public Object link;
    public Object dialog;
    private EditText input;

    public RssLinkDialogHandler(ReadRssSettingsActivity activity) {
        this.activity = activity;
    }

    public void show() {
        // The field is created anew on each show, so show must run before onClick, which reads it.
        input = new EditText(activity);
        input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint(R.string.rss_address);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rss_add)
                .setView(input)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface which, int button) {
        // Any text, even empty, is passed on; no check happens here.
        link = input.getText().toString();
        // run() is called directly, so the task starts on the thread that handles the dialog
        // click.
        new TaskRunnable(6, this, FeedStore.getInstance(activity.getApplicationContext()),
                activity.getApplicationContext()).run();
    }
}
