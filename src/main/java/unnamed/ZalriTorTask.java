/*
 * Runs one of two jobs chosen by kind, casting owner, data and extra to types that depend on that
 * choice. Kind 2 fills the language spinner of the advanced speech settings screen from a sorted
 * set of languages. It then selects the entry matching the stored configuration for the activity's
 * target package: first by exact tag, then US English for any English setting, then by primary
 * subtag. Every other kind speaks a text through the owner's text-to-speech engine with the given
 * configuration, or tells a notifier that no engine is available.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.SpeechSettingsAdvancedActivity;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

public final class ZalriTorTask implements Runnable {
    public final Object owner;

    public final Object data;

    public final Object extra;

    /**
     * Selects the branch in run, 2 for the spinner setup and any other value for speaking, and so
     * decides how owner, data and extra are cast.
     */
    public final int kind;

    public ZalriTorTask(int kind, Object owner, Object data, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                SpeechSettingsAdvancedActivity settingsAdvancedActivity = (SpeechSettingsAdvancedActivity) this.owner;
                TreeSet avLanguages = (TreeSet) this.data;
                String avDefaultMessage = (String) this.extra;

                // Skips all view work once the activity is destroyed or finishing, so a task that
                // runs late touches no views of a closing screen.
                if (settingsAdvancedActivity.isDestroyed() || settingsAdvancedActivity.isFinishing()) {
                    break;
                }
                // An empty set only shows the given message, and the spinner and its related views
                // keep their visibility.
                if (avLanguages.isEmpty()) {
                    settingsAdvancedActivity.showMessage(avDefaultMessage);
                    break;
                }
                else {
                    int spinnerId = NPFog.d(2114104668);
                    Spinner spinnerAvLanguage = settingsAdvancedActivity.findViewById(spinnerId);

                    // When languages exist, the spinner and two related views are shown and a
                    // fourth view is hidden.
                    settingsAdvancedActivity.findViewById(spinnerId).setVisibility(View.VISIBLE);
                    settingsAdvancedActivity.findViewById(NPFog.d(2114104758)).setVisibility(View.VISIBLE);
                    settingsAdvancedActivity.findViewById(NPFog.d(2114104609)).setVisibility(View.VISIBLE);
                    settingsAdvancedActivity.findViewById(NPFog.d(2114104632)).setVisibility(View.GONE);

                    // The set is copied into a list so the adapter keeps the set's sorted order,
                    // with each item shown in streamText of the spinner item layout.
                    ArrayAdapter<LanguageItem> avAdapterLanguages = new ArrayAdapter<>(settingsAdvancedActivity, R.layout.stream_spinner_item, R.id.streamText, new ArrayList<>(avLanguages));
                    avAdapterLanguages.setDropDownViewResource(R.layout.stream_spinner_dropdown_item);
                    spinnerAvLanguage.setAdapter(avAdapterLanguages);

                    // Records whether the first or second pass found a match, so that each later
                    // pass runs only when no earlier one did.
                    AtomicBoolean isSet = new AtomicBoolean(false);
                    SpeechConfiguration avCurrentSettings = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(settingsAdvancedActivity, settingsAdvancedActivity.getTargetPackage());
                    for (int i = 0; i < avAdapterLanguages.getCount(); i++) {
                        // First pass is an exact tag match, e.g. stored en-GB selects only an item
                        // tagged en-GB.
                        if (Objects.equals(avAdapterLanguages.getItem(i).getLanguageTag(), avCurrentSettings.language)) {
                            spinnerAvLanguage.setSelection(i);
                            isSet.set(true);
                            break;
                        }
                    }

                    // Primary subtag of the stored language, e.g. en-GB becomes en, while null or
                    // a value without a hyphen is kept as it is.
                    String avCL = avCurrentSettings.language;
                    if (avCL != null && avCL.contains("-")) {
                        avCL = avCL.substring(0, avCL.indexOf("-"));
                    }

                    // Second pass, for an English setting with no exact match, prefers the en-US
                    // item, e.g. stored en-AU selects en-US when it is listed.
                    if (!isSet.get()) {
                        String avLng = Locale.US.toLanguageTag();
                        if ("en".equalsIgnoreCase(avCL)) {
                            for (int i = 0; i < avAdapterLanguages.getCount(); i++) {
                                if (Objects.equals(avAdapterLanguages.getItem(i).getLanguageTag(), avLng)) {
                                    spinnerAvLanguage.setSelection(i);
                                    isSet.set(true);
                                    break;
                                }
                            }
                        }
                    }

                    // Third pass takes the first item whose primary subtag equals avCL, e.g.
                    // stored de-CH selects de-AT if it comes first in the list; if nothing
                    // matches, the spinner keeps its current selection.
                    if (!isSet.get()) {
                        for (int i = 0; i < avAdapterLanguages.getCount(); i++) {
                            String languageTmp = avAdapterLanguages.getItem(i).getLanguageTag();

                            if (languageTmp != null && languageTmp.contains("-")) {
                                languageTmp = languageTmp.substring(0, languageTmp.indexOf("-"));
                            }

                            if (Objects.equals(languageTmp, avCL)) {
                                spinnerAvLanguage.setSelection(i);
                                break;
                            }
                        }
                    }

                    // The listener is attached only after the selection passes, and gets the
                    // activity with 0.
                    spinnerAvLanguage.setOnItemSelectedListener(new SpeechSettingsItemListener(settingsAdvancedActivity, 0));

                    // Sets the activity's testing flag before the system settings views are
                    // refreshed from the stored configuration.
                    settingsAdvancedActivity.testing = true;
                    settingsAdvancedActivity.updateSystemSettingsVisibility(avCurrentSettings);
                }
                break;
            }
            default: {
                // Default branch, in which owner is the announcer, data the configuration and
                // extra the text to speak.
                SpeechAnnouncer sa = (SpeechAnnouncer) this.owner;
                SpeechConfiguration c = (SpeechConfiguration) this.data;
                String text = (String) this.extra;
                Context constCtx = sa.context;
                try {
                    // Without an engine nothing is spoken, and the notifier, if one is set, is
                    // told the engine is unavailable.
                    if (sa.tts == null) {
                        Notifier notifier = sa.notifier;
                        if (notifier != null)
                            notifier.onEngineUnavailable();
                    }
                    else {
                        // Speech parameters give full volume and the audio stream taken from the
                        // configuration.
                        Bundle ttsParams = new Bundle();
                        ttsParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
                        ttsParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, c.stream);

                        // The configuration's voice is applied before speaking, with null as the
                        // first argument.
                        sa.applyVoice(null, c);

                        // The text passes through the shared helper's filter before it reaches the
                        // engine.
                        text = MultiRoleHelper.getInstance().filterText(constCtx, text);

                        // QUEUE_FLUSH drops anything queued or playing, and the nanoTime string
                        // gives each request its own utterance id.
                        int spRes = sa.tts.speak(text, TextToSpeech.QUEUE_FLUSH, ttsParams, String.valueOf(System.nanoTime()));
                        // An ERROR result makes the announcer recreate its engine, and this text
                        // is not retried here.
                        if (spRes == TextToSpeech.ERROR) {
                            sa.recreateTts();
                        }
                    }
                } catch (Exception e2) {
                    // Any exception is logged under the label test eng and not rethrown, so the
                    // runnable ends without failing its caller.
                    sa.logger.logException("test eng", e2);
                }
            }
        }
    }
}
