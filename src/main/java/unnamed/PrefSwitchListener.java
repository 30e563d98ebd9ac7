/*
 * Writes one of three boolean options as soon as its switch is toggled, editing the settings
 * manager's cached snapshot and then saving it, so the in-memory copy and the stored preferences
 * change together.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

/** The activation screen's ring (0), speak (1) and quiet (2) switches, saved with the options. */
public final class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private final PrefsProvider prefs;
    private final int kind;

    public PrefSwitchListener(Context context, PrefsProvider prefs, int kind) {
        this.context = context;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ConfigSnapshot config = prefs.getConfig(context);
        // Kind 0 sets ring and kind 1 sets speak; kind 2, and any other value, sets the quiet
        // flag.
        if (kind == 0) {
            config.ringEnabled = checked;
        } else if (kind == 1) {
            config.speakEnabled = checked;
        } else {
            config.quietEnabled = checked;
        }
        prefs.saveConfig(config, context);
    }
}
