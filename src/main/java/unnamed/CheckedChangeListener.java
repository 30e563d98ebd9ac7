/*
 * Flips one saved boolean when a switch changes. The settings are read from a store, the field is
 * set and the object is saved back; kind chooses which store and which field. Kind 1 edits
 * MultiRoleHelper's SkipConfig, using the held object as a Context. Every other kind treats the
 * held object as the speech settings screen, edits the configuration of that screen's target
 * package and then redraws the screen.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;

/**
 * Kind 0: "use the system's speech settings" on the speech settings screen; kind 1: the text
 * filter on or off.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Typed as Object because kind 1 needs only a Context, while other kinds cast it to the speech
     * settings screen.
     */
    private final Object activity;
    private final int kind;

    public CheckedChangeListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        try {
            if (kind == 1) {
                Context context = (Context) activity;
                MultiRoleHelper store = MultiRoleHelper.getInstance();
                SkipConfig config = store.getSkipConfig(context);
                config.enabled = checked;
                store.saveSkipConfig(config, context);
                // Returning here stops the kind-1 path from reaching the screen cast below.
                return;
            }
            SpeechSettingsAdvancedActivity screen = (SpeechSettingsAdvancedActivity) activity;
            MultiTypeHolder store = MyZalriTorApp.getSpeechConfigStore();
            SpeechConfiguration config = store.getConfigurationForPackage(screen, screen.getTargetPackage());
            config.useSystemSettings = checked;
            store.savePackageConfiguration(screen, config, screen.getTargetPackage());
            // The screen is redrawn from the saved configuration, so its system-settings section
            // matches the switch.
            screen.updateSystemSettingsVisibility(config);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("checked " + kind, e);
        }
    }
}
