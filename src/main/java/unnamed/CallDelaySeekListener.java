package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.NotificationSettingsActivity;

import np.NPFog;

/**
 * index picks the label for the progress: 0 updates one view, any other value another.
 */
public final class CallDelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseActivity activity;
    public final int index;

    public CallDelaySeekListener(BaseActivity context, int idCtr) {
        this.index = idCtr;
        this.activity = context;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.index) {
            case 0:
                TextView pauseLabel = (TextView) this.activity.findViewById(NPFog.d(2114104651));
                // Updates on every change, programmatic ones included, since fromUser is ignored.
                pauseLabel.setText(this.activity.getResources().getString(R.string.config_call_delay, Integer.valueOf(progress)));
                break;
            default:
                TextView gapLabel = (TextView) this.activity.findViewById(NPFog.d(2114104649));
                gapLabel.setText(this.activity.getResources().getString(R.string.config_call_delay, Integer.valueOf(progress)));
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Neither index acts on start or stop of tracking.
        switch (this.index) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.index) {
            case 0:
                break;
            default:
                break;
        }
    }
}
