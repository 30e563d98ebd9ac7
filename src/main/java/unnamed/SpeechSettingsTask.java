/*
 * Gives the screen's own speech announcer the voice from the target package's speech
 * configuration.
 */
package unnamed;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;

/** Kind 2: a language was chosen, so the screen's engine takes that language's voice. */
public final class SpeechSettingsTask implements Runnable {
    private final SpeechSettingsAdvancedActivity activity;

    /**
     * kind is not kept; run always does the voice change.
     */
    public SpeechSettingsTask(SpeechSettingsAdvancedActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpeechAnnouncer announcer = activity.ttsManager;
        // The screen's announcer may not exist yet; then nothing happens, and the configuration is
        // not even read.
        if (announcer != null) {
            SpeechConfiguration config = MyZalriTorApp.getSpeechConfigStore()
                    .getConfigurationForPackage(activity, activity.getTargetPackage());
            // The language is taken from the same configuration that is passed as the second
            // argument.
            announcer.applyVoice(config.language, config);
        }
    }
}
