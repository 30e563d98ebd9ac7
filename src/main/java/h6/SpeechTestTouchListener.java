/*
 * Selects all of an EditText's text when a touch on it ends, so typing replaces the whole test
 * text.
 */
package h6;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Touching the test text selects it, so a new text replaces it at once. */
public final class SpeechTestTouchListener implements View.OnTouchListener {

    public SpeechTestTouchListener(Activity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && view instanceof EditText) {
            ((EditText) view).selectAll();
        }
        // Returning false leaves the event to the view's own handling, so the cursor and keyboard
        // still work.
        return false;
    }
}
