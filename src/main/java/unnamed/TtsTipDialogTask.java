/*
 * Shows one of two tip dialogs on the given activity, and which one depends on the constructor
 * used. The one-argument constructor sets mode 0, a voice-data tip whose message changes with
 * network availability. The two-argument constructor sets mode 1, a dialog built from an inflated
 * layout. Any failure while building or showing either dialog is logged through the Diagnostics
 * singleton, and the task then returns, so running it never throws to its caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kapron.ap.zalritor.R;

import np.NPFog;

public final class TtsTipDialogTask implements Runnable {

    /**
     * 0 selects the voice-data tip, and any other value falls to the default branch with the
     * layout dialog.
     */
    public final int mode;

    public final Activity activity;

    public TtsTipDialogTask(Activity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    public TtsTipDialogTask(Activity activity, TtsEngineChecker ttsEngineChecker) {
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    AlertDialog.Builder dialogParams = new AlertDialog.Builder(this.activity, R.style.AlertDialogCustom);
                    dialogParams.setTitle(R.string.app_name);
                    dialogParams.setIcon(R.drawable.round_download_24);
                    MultiTypeHolder errorLogger = Diagnostics.getInstance();
                    Context applicationContext = this.activity.getApplicationContext();
                    // Stays false when the connectivity service is missing or the lookup throws,
                    // so the offline message is shown in those cases too.
                    boolean connected = false;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            // A network that is still only connecting already counts as connected
                            // here.
                            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                        }
                    } catch (Exception e) {
                        errorLogger.logException("Ads connection availability", e);
                    }
                    if (connected) {
                        // If reading the connected-case message fails, the error is logged and no
                        // dialog is shown at all.
                        try {
                            dialogParams.setMessage(this.activity.getString(NPFog.d(2115742906)));
                        } catch (Exception e2) {
                            Diagnostics.getInstance().logException("voice data tip", e2);
                            return;
                        }
                    } else {
                        // The offline message joins two string resources with ". " between them.
                        dialogParams.setMessage(this.activity.getString(NPFog.d(2115742907)) + ". " + this.activity.getString(NPFog.d(2115742915)));
                    }
                    DialogActionHandler actionHandler = new DialogActionHandler(2, this);
                    dialogParams.setPositiveButton(R.string.tts_install_voices_title, actionHandler);
                    DialogCancelHandler cancelHandler = new DialogCancelHandler(1);
                    dialogParams.setNegativeButton(R.string.tts_install_voices_cancel, cancelHandler);
                    dialogParams.create().show();
                    return;
                } catch (Exception e3) {
                    Diagnostics.getInstance().logException("voice data tip", e3);
                    return;
                }
            default:
                try {
                    // With a null parent, the layout parameters declared on the layout's root are
                    // not applied.
                    View inflate = this.activity.getLayoutInflater().inflate(NPFog.d(2114039106), null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setView(inflate);
                    Dialog createDialog = builder.create();
                    createDialog.show();
                    // The click handler is attached after the dialog is shown, and it receives
                    // this task and the created dialog.
                    inflate.findViewById(NPFog.d(2114104528)).setOnClickListener(new ViewClickHandler(this, 2, createDialog));
                    return;
                } catch (Exception e4) {
                    Diagnostics.getInstance().logException("engine tip", e4);
                    return;
                }
        }
    }
}
