/*
 * Applies a spinner selection on the advanced speech settings screen to the speech configuration
 * stored for the activity's target package. The `mode` chosen at construction decides which field
 * changes: 0 sets the language, 1 sets the audio stream and any other value sets the voice. Each
 * branch loads the package's configuration from `MyZalriTorApp.getSpeechConfigStore()`, changes
 * one field and saves it back. Exceptions are caught and logged, so a bad selection never reaches
 * the spinner. After saving, the language branch starts a background `SpeechSettingsTask`, the
 * stream branch rechecks the volume warning and the voice branch plays a short test phrase.
 */
package unnamed;

import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

/**
 * One instance serves one spinner; `mode` never changes, so that spinner always takes the same
 * branch of `onItemSelected`.
 */
public final class SpeechSettingsItemListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final SpeechSettingsAdvancedActivity activity;

    public SpeechSettingsItemListener(SpeechSettingsAdvancedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void onNothingSelectedEngine(AdapterView adapterView) {}

    private void onNothingSelectedStream(AdapterView adapterView) {}

    private void onNothingSelectedVoice(AdapterView adapterView) {}

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        SpeechSettingsAdvancedActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    MultiTypeHolder services = MyZalriTorApp.getSpeechConfigStore();
                    SpeechConfiguration configuration = services.getConfigurationForPackage(activity, activity.getTargetPackage());
                    // The adapter's items must be `LanguageItem`s; any other item throws, and the
                    // outer catch logs it without saving.
                    configuration.language = ((LanguageItem) adapterView.getAdapter().getItem(position)).getLanguageTag();
                    services.savePackageConfiguration(activity, configuration, activity.getTargetPackage());
                    try {
                        // The voice list is refreshed on a new thread only once a speech engine
                        // manager exists. A failure to start it is logged separately, so the saved
                        // language is kept.
                        if (activity.ttsManager != null) {
                            new Thread(new SpeechSettingsTask(activity, 2)).start();
                        }
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logException("populate voices", e);
                    }
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("set stream", e);
                }
                return;
            case 1:
                try {
                    MultiTypeHolder services = MyZalriTorApp.getSpeechConfigStore();
                    SpeechConfiguration configuration = services.getConfigurationForPackage(activity, activity.getTargetPackage());
                    // Spinner positions map to the ring, music, alarm and notification streams.
                    if (position == 0) {
                        configuration.stream = AudioManager.STREAM_RING;
                    } else if (position == 1) {
                        // Stream selection is saved before the warning check, so
                        // `checkLowVolumeWarning` can use the new stream. A position above 3
                        // leaves the stream unchanged but still saves the configuration.
                        configuration.stream = AudioManager.STREAM_MUSIC;
                    } else if (position == 2) {
                        configuration.stream = AudioManager.STREAM_ALARM;
                    } else if (position == 3) {
                        configuration.stream = AudioManager.STREAM_NOTIFICATION;
                    }
                    services.savePackageConfiguration(activity, configuration, activity.getTargetPackage());
                    activity.checkLowVolumeWarning();
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("change stream", e);
                }
                return;
            default:
                try {
                    VoiceItem item = (VoiceItem) adapterView.getAdapter().getItem(position);
                    try {
                        // A voice whose features include "notInstalled" is still selected, but a
                        // notice is first posted to the UI thread. Errors while reading features
                        // are only logged as warnings, and selection continues.
                        if (item.voice.getFeatures() != null && item.voice.getFeatures().contains("notInstalled")) {
                            activity.runOnUiThread(new TaskRunnable3(activity, 12, activity.getString(NPFog.d(2115742850))));
                        }
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logWarning("vdi", e);
                    }
                    // The voice is applied to the live engine before it is stored. If that call
                    // throws, the outer catch logs it and nothing is saved.
                    activity.ttsManager.tts.setVoice(item.voice);
                    String voiceName;
                    try {
                        voiceName = item.voice.getName();
                    } catch (Exception e) {
                        // When the name can't be read, a fallback key is built from the item's
                        // hash, e.g. "v:" followed by the decimal hash code.
                        voiceName = "v:" + item.hashCode();
                    }
                    SpeechConfiguration configuration = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(activity, activity.getTargetPackage());
                    try {
                        // Voices are stored per language, keyed by the current language, so
                        // switching languages brings back that language's own choice.
                        configuration.voice.put(configuration.language, voiceName);
                        MyZalriTorApp.getSpeechConfigStore().savePackageConfiguration(activity, configuration, activity.getTargetPackage());
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logException("store voice sel", e);
                    }
                    if (configuration != null) {
                        activity.testSpeech("1 2 3", configuration);
                    }
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("set stream", e);
                }
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
