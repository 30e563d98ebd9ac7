/*
 * Lets the user set speech rate, pitch and output stream for the configuration chosen by the
 * SPEECH_CONFIG_PACKAGE intent extra, and try the settings on a test text. Rate and pitch are read
 * from and written back to the per-package configuration by loadSettings and saveSettings, while a
 * stream pick is saved straight into the default configuration. A SpeechAnnouncer is built in
 * onResume and released in onPause, so the test button and the language field depend on the
 * activity being resumed. onResume also reloads the controls and, after a return from the system
 * speech settings, sends filter updates to ZalriTorService.
 */
package my.zalritor.app;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.Voice;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import my.zalritor.app.system.ZalriTorService;
import my.zalritor.model.SpeechConfiguration;

import h6.SpeechTestTouchListener;
import unnamed.Diagnostics;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.Notifier;
import unnamed.QueueItem;
import unnamed.SpeechAnnouncer;
import unnamed.ZalriTorTask;

public class SpeechSettingsActivity extends AppCompatActivity {
    /**
     * Set in onCreate only when a banner is shown; it runs that banner's destroy in onDestroy and
     * otherwise stays null.
     */
    private Runnable adCleanup;
    private SpeechAnnouncer tts;
    /**
     * Set when the system speech settings are opened, so the next onResume sends filter updates
     * once and then clears it.
     */
    private boolean ttsSettingsOpened;
    /** The stream spinner's position as loadSettings set it or the user last picked it. */
    private int shownStreamPosition;

    /**
     * May be null when the intent has no such extra; the value is passed as it is to the config
     * store to pick the configuration.
     */
    private String getSpeechConfigPackage() {
        return getIntent().getStringExtra("SPEECH_CONFIG_PACKAGE");
    }

    /**
     * Opens a store page for a speech engine; if no app can start the link, the exception is
     * logged instead of thrown.
     */
    private void openTtsInstallPage() {
        try {
            startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("Error going to google tts", e);
        }
    }

    /**
     * Builds a new SpeechAnnouncer on every resume, because onPause releases the previous one and
     * sets tts to null.
     */
    private void setupTtsPanel() {
        final View errorPanel = findViewById(R.id.textToSpeechErrorPanel);
        // Tapping the error panel, which becomes visible when the engine fails, leads to the
        // install page.
        errorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTtsInstallPage();
            }
        });

        tts = new SpeechAnnouncer(
                getApplicationContext(),
                Diagnostics.getInstance(),
                MyZalriTorApp.getSettingsManager(),
                MyZalriTorApp.getSpeechConfigStore(),
                new Notifier() {
                    // Media updates are not shown on this screen; both failure callbacks end in
                    // revealing the error panel.
                    @Override
                    public void updateMedia(QueueItem item, int state) {
                    }

                    @Override
                    public void onEngineUnavailable() {
                        onTtsError();
                    }

                    @Override
                    public void onTtsError() {
                        try {
                            errorPanel.setVisibility(View.VISIBLE);
                        }
                        catch (final Exception e) {
                            Diagnostics.getInstance().logException("tts on failed", e);
                        }
                    }

                }
        );
        tts.initTts();
        // The language field is filled once the engine reports it is ready.
        final SpeechAnnouncer engine = tts;
        // The local copy keeps the thread polling the instance it started even if onPause sets tts
        // to null meanwhile. It checks every 100 ms for at most 100 rounds, about 10 seconds, then
        // fills the language on the UI thread whether or not the engine became ready.
        new Thread(() -> {
            for (int i = 0; i < 100 && !engine.ready; i++) {
                SystemClock.sleep(100);
            }
            // populateLanguage reads the field tts, not the local copy; if tts is null by then,
            // the resulting exception is caught and logged there.
            runOnUiThread(this::populateLanguage);
        }).start();
    }

    /**
     * Rerun on load, after each stream change and on return from the sound settings, so the
     * message follows the current stream's volume.
     */
    private void updateLowVolumeWarning() {
        try {
            final MultiTypeHolder confStore = MyZalriTorApp.getSpeechConfigStore();
            if (confStore.isVolumeLow(this))
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.GONE);
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("sndvol warning", e);
        }
    }

    private void openTtsSettings() {
        try {
            // The flag is set before startActivity, so it stays true even if the launch fails and
            // is only logged.
            ttsSettingsOpened = true;
            final Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("open tts settings", e);
        }
    }

    /**
     * Runs from both onCreate and onResume; each call rebuilds the spinner adapter and listener
     * and resets shownStreamPosition from the stored stream.
     */
    private void loadSettings() {
        final SpeechConfiguration conf = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getSpeechConfigPackage());

        final SeekBar rate = (SeekBar) findViewById(R.id.configSpeechRate);
        rate.setProgress(conf.rate);

        final SeekBar pitch = (SeekBar) findViewById(R.id.configSpeechPitch);
        pitch.setProgress(conf.pitch);

        final Spinner streamSpinner = (Spinner)findViewById(R.id.configSpeechStream);
        // The order of these labels fixes the mapping used in both directions: position 0 is ring,
        // 1 is media, 2 is alarm.
        final List<String> items = Arrays.asList(
                getString(R.string.config_announcement_speech_stream_ring_label),
                getString(R.string.config_announcement_speech_stream_media_label),
                getString(R.string.config_announcement_speech_stream_alarm_label));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.stream_spinner_item,
                R.id.streamText,
                items);
        adapter.setDropDownViewResource(R.layout.stream_spinner_dropdown_item);
        streamSpinner.setAdapter(adapter);
        streamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The spinner also reports the position set below when it is laid out; only a
                    // pick of another one is a change.
                    if (position == shownStreamPosition)
                        return;
                    shownStreamPosition = position;
                    final MultiTypeHolder confStore = MyZalriTorApp.getSpeechConfigStore();
                    // The stream is written into the default configuration, not into the
                    // per-package one that rate and pitch use.
                    final SpeechConfiguration streamConf = confStore.getSpeechConfiguration(SpeechSettingsActivity.this);
                    // Example: picking the media label gives position 1, which stores
                    // STREAM_MUSIC; the configuration is saved after this chain in every case.
                    if (position == 0)
                        streamConf.stream = AudioManager.STREAM_RING;
                    else if (position == 1)
                        streamConf.stream = AudioManager.STREAM_MUSIC;
                    else if (position == 2)
                        streamConf.stream = AudioManager.STREAM_ALARM;

                    confStore.saveDefaultConfiguration(streamConf, SpeechSettingsActivity.this);
                    updateLowVolumeWarning();
                }
                catch (final Exception e) {
                    Diagnostics.getInstance().logException("change stream", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // A stored stream outside these three sets no selection, and the spinner stays on its
        // first item.
        if (conf.stream == AudioManager.STREAM_RING)
            streamSpinner.setSelection(0);
        else if (conf.stream == AudioManager.STREAM_MUSIC)
            streamSpinner.setSelection(1);
        else if (conf.stream == AudioManager.STREAM_ALARM)
            streamSpinner.setSelection(2);
        // Recording the position now lets the listener ignore the callback the spinner makes for
        // it, so merely opening the screen saves nothing.
        shownStreamPosition = streamSpinner.getSelectedItemPosition();

        updateLowVolumeWarning();
    }

    /**
     * Shows the display name of the current voice's locale, or leaves the field empty when the
     * engine reports no voice.
     */
    private void populateLanguage() {
        try {
            final EditText languageInput = (EditText) findViewById(R.id.configSpeechLang);
            Voice voice = tts.tts.getVoice();
            languageInput.setText(voice == null ? "" : voice.getLocale().getDisplayName());
        }
        catch (Exception e) {
            Diagnostics.getInstance().logException("populate lang", e);
        }
    }

    /**
     * Always sends the filter off action, then the filter change action only when the skip config
     * is enabled; both carry no extras.
     */
    private void sendFilterUpdate() {
        ZalriTorService.startServiceWithExtras(getApplicationContext(), "my.zalritor.service.action.filter.off", Collections.<String, String>emptyMap());
        if (MultiRoleHelper.getInstance().getSkipConfig(this).enabled)
            ZalriTorService.startServiceWithExtras(getApplicationContext(), "my.zalritor.service.action.filter.change", Collections.<String, String>emptyMap());
    }

    /**
     * Reads the per-package configuration afresh and overwrites only rate and pitch, so its other
     * fields, such as the stream, keep their stored values.
     */
    private void saveSettings() {
        final SpeechConfiguration conf = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getSpeechConfigPackage());

        final SeekBar rate = (SeekBar) findViewById(R.id.configSpeechRate);
        conf.rate = rate.getProgress();

        final SeekBar pitch = (SeekBar) findViewById(R.id.configSpeechPitch);
        conf.pitch = pitch.getProgress();

        MyZalriTorApp.getSpeechConfigStore().savePackageConfiguration(getApplicationContext(), conf, getSpeechConfigPackage());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 151 is the request code the volume button uses, so the warning is rechecked once the
        // sound settings close.
        if (requestCode == 151)
            updateLowVolumeWarning();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MultiRoleHelper adController = MyZalriTorApp.getUiHelper();
        final int adSpeechSettings = 8;
        final boolean adsOn = adController.shouldShowBanner(this, adSpeechSettings);
        setContentView(R.layout.activity_config_speech);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        bar.setHomeAsUpIndicator(R.drawable.ic_voice);
        bar.setDisplayHomeAsUpEnabled(true);
        // The banner's destroy is kept as a Runnable for onDestroy.
        if (adsOn)
            adCleanup = adController.createAdaptiveBanner(this, (FrameLayout) findViewById(R.id.ad_view_container), adSpeechSettings)::destroy;

        final MultiTypeHolder errors = Diagnostics.getInstance();
        MultiRoleHelper.getInstance();
        MyZalriTorApp.getSpeechConfigStore();
        // A failure in any step here is logged, and the listeners after the failing step are not
        // attached.
        try {
            loadSettings();

            final EditText testText = (EditText)findViewById(R.id.configSpeechTestText);
            testText.setOnTouchListener(new SpeechTestTouchListener(this));

            findViewById(R.id.configSpeechVolumeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), 151);
                    }
                    catch (final Exception e) {
                        Diagnostics.getInstance().logException("set volume", e);
                    }
                }
            });

            findViewById(R.id.configSpeechTestButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Saving first lets the test speak with the slider values on screen, since
                        // the task gets the configuration read back from the store.
                        saveSettings();
                        tts.getExecutor().execute(new ZalriTorTask(4, tts, MyZalriTorApp.getSpeechConfigStore()
                                .getConfigurationForPackage(SpeechSettingsActivity.this, getSpeechConfigPackage()), testText.getText().toString()));
                    }
                    catch (final Exception e) {
                        errors.logException("test speech settings", e);
                    }
                }
            });

            findViewById(R.id.configSpeechLangButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTtsSettings();
                }
            });
        }
        catch (Exception e) {
            errors.logException("sms settings activity on create", e);
        }
        Diagnostics.getInstance().logEvent("my.zalritor.app.SpeechSettingsActivity", false);
    }

    @Override
    protected void onDestroy() {
        // onPause already releases tts and sets it to null, so the null check keeps the engine
        // from being released twice.
        try {
            if (tts != null) {
                tts.releaseTts();
                tts = null;
            }
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("tts shutdown", e);
        }
        try {
            if (adCleanup != null) {
                adCleanup.run();
            }
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("destr", e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        try {
            // Saving here keeps slider changes made since the last resume; releasing the engine
            // pairs with setupTtsPanel in onResume.
            saveSettings();
            if (tts != null) {
                tts.releaseTts();
                tts = null;
            }
        }
        catch (final Exception e) {
            // Because saving runs first, an exception there skips the engine release.
            Diagnostics.getInstance().logException("storing call settings", e);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The engine is set up before loadSettings; the language field is filled later by the
            // polling thread.
            setupTtsPanel();
            loadSettings();
            // Only a return from the system speech settings triggers the filter updates, and the
            // flag is cleared so they are sent once.
            if (ttsSettingsOpened) {
                sendFilterUpdate();
                ttsSettingsOpened = false;
            }
        }
        catch (final Exception e) {
            Diagnostics.getInstance().logException("resuming settings activity", e);
        }
    }
}
