/*
 * Cancels whichever dialog sent the click, so its cancel listener runs, whatever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

/** A dialog's cancel button. */
public final class DialogCancelHandler implements DialogInterface.OnClickListener {

    public DialogCancelHandler(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
