package my.zalritor.app;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

import a6.ErrorReporter;
import d6.AdController;
import d6.SpeechAnnouncer;
import d6.SpeechConfigStore;
import g6.Broadcaster;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import my.zalritor.model.SpeechConfiguration;

/**
 * Edits speech rate, pitch, audio stream and language. Rate and pitch are stored per package from
 * the "SPEECH_CONFIG_PACKAGE" extra, while the stream goes to the default configuration.
 */
public class SpeechSettingsActivity extends AppCompatActivity {
    private Runnable adCleanup;
    private SpeechAnnouncer tts;
    /**
     * Set when the system TTS settings are launched. The next onResume sends the filter broadcasts
     * and clears it.
     */
    private boolean ttsSettingsOpened;

    /**
     * Null when the extra is absent. The value is passed on to the store as is.
     */
    private String getSpeechConfigPackage() {
        return getIntent().getStringExtra("SPEECH_CONFIG_PACKAGE");
    }

    private void openTtsInstallPage() {
        try {
            startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "Error going to google tts", false, e);
        }
    }

    /**
     * Runs on every resume because onPause shuts down and nulls tts, so each resume builds a fresh
     * announcer.
     */
    private void setupTtsPanel() {
        final View errorPanel = findViewById(R.id.textToSpeechErrorPanel);
        errorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTtsInstallPage();
            }
        });

        tts = new SpeechAnnouncer(
                getApplicationContext(),
                MyZalriTorApp.getErrorReporter(),
                MyZalriTorApp.getFilterManager(),
                MyZalriTorApp.getSpeechConfigStore(),
                new SpeechAnnouncer.SpeechInitListener() {
                    @Override
                    public void onInitFailed() {
                        try {
                            errorPanel.setVisibility(View.VISIBLE);
                            tts.handleInitFailure(SpeechSettingsActivity.this);
                        }
                        catch (final Exception e) {
                            MyZalriTorApp.getErrorReporter().report(SpeechSettingsActivity.this, "tts on failed", true, e);
                        }
                    }

                    @Override
                    public void onInitialized() {
                        // The language field is filled only once the engine reports it is ready.
                        populateLanguage();
                    }
                }
        );
        tts.init();
    }

    private void updateLowVolumeWarning() {
        try {
            final SpeechConfigStore confStore = MyZalriTorApp.getSpeechConfigStore();
            if (confStore.isVolumeLow(this))
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.GONE);
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "sndvol warning", true, e);
        }
    }

    private void openTtsSettings() {
        try {
            // Set before startActivity, so it stays true even if the launch throws.
            ttsSettingsOpened = true;
            final Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            // The settings screen opens in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "open tts settings", true, e);
        }
    }

    private void loadSettings() {
        // The spinner shows the stream from the per-package configuration, but changes are written
        // to the default one.
        final SpeechConfiguration conf = MyZalriTorApp.getSpeechConfigStore().loadConfiguration(this, getSpeechConfigPackage());

        final SeekBar rate = (SeekBar) findViewById(R.id.configSpeechRate);
        rate.setProgress(conf.getSpeechRate());

        final SeekBar pitch = (SeekBar) findViewById(R.id.configSpeechPitch);
        pitch.setProgress(conf.getSpeechPitch());

        final Spinner streamSpinner = (Spinner)findViewById(R.id.configSpeechStream);
        final List<String> items = Arrays.asList(
                getString(R.string.config_announcement_speech_stream_ring_label),
                getString(R.string.config_announcement_speech_stream_media_label),
                getString(R.string.config_announcement_speech_stream_alarm_label));
        // Item order (ring, media, alarm) must match the position mapping in the listener and in
        // the selection below.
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
                    final SpeechConfigStore confStore = MyZalriTorApp.getSpeechConfigStore();
                    // Stream changes always go to the default configuration, not the package one.
                    final SpeechConfiguration streamConf = confStore.loadDefaultConfiguration(SpeechSettingsActivity.this);
                    // Any other position leaves the stream unchanged, but the configuration is
                    // still saved.
                    if (position == 0)
                        streamConf.setAudioStream(AudioManager.STREAM_RING);
                    else if (position == 1)
                        streamConf.setAudioStream(AudioManager.STREAM_MUSIC);
                    else if (position == 2)
                        streamConf.setAudioStream(AudioManager.STREAM_ALARM);

                    confStore.saveDefaultConfiguration(streamConf, SpeechSettingsActivity.this);
                    updateLowVolumeWarning();
                }
                catch (final Exception e) {
                    MyZalriTorApp.getErrorReporter().report(SpeechSettingsActivity.this, "change stream", true, e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // A stored stream outside these three sets no selection. Selecting here can fire the
        // listener above, which saves the default configuration again.
        if (conf.getAudioStream() == AudioManager.STREAM_RING)
            streamSpinner.setSelection(0);
        else if (conf.getAudioStream() == AudioManager.STREAM_MUSIC)
            streamSpinner.setSelection(1);
        else if (conf.getAudioStream() == AudioManager.STREAM_ALARM)
            streamSpinner.setSelection(2);

        updateLowVolumeWarning();
    }

    private void populateLanguage() {
        try {
            final EditText languageInput = (EditText) findViewById(R.id.configSpeechLang);
            languageInput.setText(tts.getLanguage());
        }
        catch (Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "populate lang", true, e);
        }
    }

    private void sendFilterUpdate() {
        // Filter off is always sent first. The change action follows only when filtering is
        // enabled, so a disabled filter ends up off.
        Broadcaster.getInstance(getApplicationContext()).sendAction(getApplicationContext(), "my.zalritor.service.action.filter.off", Collections.<String, String>emptyMap());
        if (!MyZalriTorApp.getFilterManager().getFilterSettings(this).isDisabled())
            Broadcaster.getInstance(getApplicationContext()).sendAction(getApplicationContext(), "my.zalritor.service.action.filter.change", Collections.<String, String>emptyMap());
    }

    private void saveSettings() {
        // Reloaded so that only rate and pitch are overwritten and the other stored fields are
        // kept.
        final SpeechConfiguration conf = MyZalriTorApp.getSpeechConfigStore().loadConfiguration(this, getSpeechConfigPackage());

        final SeekBar rate = (SeekBar) findViewById(R.id.configSpeechRate);
        conf.setSpeechRate(rate.getProgress());

        final SeekBar pitch = (SeekBar) findViewById(R.id.configSpeechPitch);
        conf.setSpeechPitch(pitch.getProgress());

        MyZalriTorApp.getSpeechConfigStore().saveConfiguration(getApplicationContext(), conf, getSpeechConfigPackage());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 151 is the request code used when opening sound settings; the two must stay equal.
        if (requestCode == 151)
            updateLowVolumeWarning();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdController adController = MyZalriTorApp.getAdController();
        final AdController.AdScreen adSpeechSettings = AdController.AdScreen.SPEECH_SETTINGS;
        final boolean adsOn = adController.isAdEnabled(this, adSpeechSettings);
        // The ad layout must hold the same views as activity_config_speech, plus
        // ad_view_container.
        setContentView(adsOn ? adController.getAdLayout(adSpeechSettings) : R.layout.activity_config_speech);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        bar.s(R.drawable.ic_voice);
        bar.r(true);
        // adCleanup stays null when ads are off.
        if (adsOn)
            adCleanup = adController.showAd(this, (FrameLayout) findViewById(R.id.ad_view_container), adSpeechSettings);

        final ErrorReporter errors = MyZalriTorApp.getErrorReporter();
        MyZalriTorApp.getFilterManager();
        MyZalriTorApp.getSpeechConfigStore();
        try {
            loadSettings();

            final EditText testText = (EditText)findViewById(R.id.configSpeechTestText);
            testText.setOnTouchListener(new h6.SpeechTestTouchListener(this));

            findViewById(R.id.configSpeechVolumeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), 151);
                    }
                    catch (final Exception e) {
                        MyZalriTorApp.getErrorReporter().report(SpeechSettingsActivity.this, "set volume", true, e);
                    }
                }
            });

            findViewById(R.id.configSpeechTestButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Saved first so the stored rate and pitch match the sliders when the test
                        // is spoken.
                        saveSettings();
                        tts.speak(testText.getText().toString());
                    }
                    catch (final Exception e) {
                        errors.report(SpeechSettingsActivity.this, "test speech settings", true, e);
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
            errors.report(this, "sms settings activity on create", true, e);
        }
        // Runs even when the setup above failed.
        MyZalriTorApp.getActivityTracker().trackActivity(this, "my.zalritor.app.SpeechSettingsActivity");
    }

    @Override
    protected void onDestroy() {
        try {
            // onPause normally nulls tts first, so this avoids a second shutdown.
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "tts shutdown", true, e);
        }
        try {
            MyZalriTorApp.getAdController().destroyAd(this, adCleanup);
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "destr", true, e);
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
            // Settings are saved on every pause. The engine is released here and rebuilt in
            // onResume.
            saveSettings();
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "storing call settings", true, e);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setupTtsPanel();
            // Also called from onCreate, so the first start loads twice.
            loadSettings();
            if (ttsSettingsOpened) {
                // If this throws, the flag stays set and the broadcasts are retried on the next
                // resume.
                sendFilterUpdate();
                ttsSettingsOpened = false;
            }
        }
        catch (final Exception e) {
            MyZalriTorApp.getErrorReporter().report(this, "resuming settings activity", true, e);
        }
    }
}
