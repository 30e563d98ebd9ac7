/*
 * Forwards a dialog cancel to its target, and kind decides how target is cast: an ad action
 * request for 1, a JavaScript alert or prompt result for 2 and 3, a dialog fragment for 0, and a
 * CancelHandler for any other kind.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class CancelListener implements DialogInterface.OnCancelListener {

	public final int kind;

	public final Object target;

	public CancelListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCancel(DialogInterface di) {
        switch (kind) {
            case 1:
                AdActionRequest actionRequest = (AdActionRequest)((Object)this.target);
                actionRequest.cancel();
                return;
            case 2:
                ((JsResult)((Object)this.target)).cancel();
                return;
            case 3:
                ((JsPromptResult)((Object)this.target)).cancel();
                return;
            case 0:
                BaseDialogFragment dialogFragment = (BaseDialogFragment)((Object)this.target);
                Dialog dialog = dialogFragment.dialog;
                // The fragment's own dialog is passed rather than the DialogInterface received,
                // and nothing is done once the fragment no longer holds a dialog.
                if (dialog != null) {
                    dialogFragment.onCancel(dialog);
                    return;
                }
                return;
            default:
                CancelHandler cancelHandler = (CancelHandler)((Object)this.target);
                // A null handler is ignored, so for unknown kinds the target may be null.
                if (cancelHandler != null) {
                    cancelHandler.onCancelled();
                    return;
                }
                return;
        }
	}
}
