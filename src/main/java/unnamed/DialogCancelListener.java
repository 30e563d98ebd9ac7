/*
 * Cancels the dialog given at construction rather than the one that reports the click, so one
 * instance can close another dialog; the pressed button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog's cancel button. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    private final DialogInterface dialog;

    public DialogCancelListener(int kind, DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface which, int button) {
        dialog.cancel();
    }
}
