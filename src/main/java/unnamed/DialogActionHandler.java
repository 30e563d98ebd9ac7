/*
 * Handles the voice tip dialog's install button by starting the platform's install-voice-data
 * action from the task's activity. If no app handles the action or the start fails, the exception
 * is logged instead of thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/** Kind 2: the voice tip's "install" opens the speech engine's voice data installer. */
public final class DialogActionHandler implements DialogInterface.OnClickListener {
    private final TtsTipDialogTask task;

    public DialogActionHandler(int kind, TtsTipDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = task.activity;
        try {
            activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        } catch (Exception e) {
            Diagnostics.getInstance().logException("install voices", e);
        }
    }
}
