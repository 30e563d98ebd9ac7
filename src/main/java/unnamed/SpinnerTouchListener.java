/*
 * Makes a spinner button repeat while held: one step on touch down, then after 400 ms a step every
 * 150 ms, until the finger lifts or the touch is cancelled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import my.zalritor.app.components.NumberValueSpinner;

/** A spinner's - (0) or + (1) button: a step on press, more steps while it is held. */
public final class SpinnerTouchListener implements View.OnTouchListener {
    private final NumberValueSpinner spinner;
    private final int direction;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself each time it runs, so it keeps going until removeCallbacks stops it.
     */
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            spinner.spinValue(direction);
            handler.postDelayed(this, 150L);
        }
    };

    public SpinnerTouchListener(NumberValueSpinner spinner, int direction) {
        this.spinner = spinner;
        this.direction = direction;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                spinner.spinValue(direction);
                // Holding for 0.9 s gives steps at 0, 400, 550, 700 and 850 ms, five in all.
                handler.postDelayed(repeat, 400L);
                view.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending repeat ends the loop; without it the value would keep
                // changing after release.
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                return true;
            default:
                // Every event is consumed, so the view's own click handling never runs.
                return true;
        }
    }
}
