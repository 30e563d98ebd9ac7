/*
 * Lets the user edit the speech settings stored for one target package, read from the
 * SPEECH_CONFIG_PACKAGE intent extra: pitch and rate sliders, an audio stream choice, a
 * system-defaults checkbox and a test section. Each method that reads or writes settings looks the
 * configuration up again in MyZalriTorApp.getSpeechConfigStore() by target package, so that store
 * is the state the methods share. onCreate builds the header, sliders, stream spinner and
 * checkbox. Each onResume creates a new SpeechAnnouncer through initTts, reloads the sliders and
 * recomputes visibilities. Each onPause releases that engine and restarts ZalriTorService.
 */
package my.zalritor.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.slider.Slider;
import com.kapron.ap.zalritor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import my.zalritor.app.system.ZalriTorService;
import my.zalritor.model.SpeechConfiguration;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.ActionClickListener;
import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.PrefsProvider;
import unnamed.SettingsClickListener;
import unnamed.SliderChangeListener;
import unnamed.SpeechAnnouncer;
import unnamed.SpeechSettingsItemListener;
import unnamed.TaskRunnable3;
import unnamed.TtsLanguageRunnable;
import unnamed.VoiceCheckResult;
import unnamed.ZalriTorTask;

/**
 * This activity allows the user to change the text-to-speech settings for a package.
 */
public class SpeechSettingsAdvancedActivity extends BaseActivity {

    /**
     * Created in initTts on every resume, then released and set to null in onPause and onDestroy,
     * so it is null while the activity is paused; setupTtsLanguage and testSpeech depend on it.
     */
    public SpeechAnnouncer ttsManager;
    /**
     * Assigned only when onCreate chose the banner layout; otherwise it stays null and is still
     * passed to destroyBanner.
     */
    public BannerAdHandle adView;      // banner ad

    /**
     * Reset to false on every resume and set once the engine's language list is in place.
     * updateSystemSettingsVisibility uses it to choose between showing the wait progress bar and
     * showing the test controls.
     */
    public boolean testing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // LocaleInitializer.apply runs before super.onCreate and setContentView, so whatever
            // it sets is in place before the layout is inflated.
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            MultiRoleHelper multiHelper = MyZalriTorApp.getUiHelper();
            // The same value 8 goes to shouldShowBanner, getBannerLayoutId and
            // createAdaptiveBanner, so the chosen layout and the banner creation agree; the banner
            // container is looked up only when the banner layout was set.
            boolean showBanner = multiHelper.shouldShowBanner(this, 8);
            setContentView(showBanner ? MultiRoleHelper.getBannerLayoutId(8) : NPFog.d(2114039247));
            EdgeToEdgeHelper.apply(this);

            Toolbar toolbar = findViewById(NPFog.d(2114105204));
            setToolbar(toolbar);
            final ActionBarHandle ab = getActionBarHandle();
            if (ab != null) {
                ab.setIcon(R.drawable.ic_voice);
                ab.setDisplayHomeAsUp(true);
            }
            if (showBanner) {
                adView = multiHelper.createAdaptiveBanner(this, (FrameLayout) findViewById(NPFog.d(2114104744)), 8);
            }

            MultiTypeHolder logger = MultiTypeHolder.getInstance();
            MultiTypeHolder crashReporter = MyZalriTorApp.getSpeechConfigStore();
            // Without a target package the package header view is hidden and loadPackageInfo is
            // skipped; the rest of the setup still runs with a null target.
            if (getTargetPackage() == null) {
                findViewById(NPFog.d(2114105262)).setVisibility(View.GONE);
            } else {
                loadPackageInfo();
            }

            // Sliders are loaded here and again in onResume; loadSliderValues clears earlier
            // listeners, so the second call does not add a duplicate.
            loadSliderValues();

            setupStreamSpinner();

            // Button click listeners
            findViewById(NPFog.d(2114104622)).setOnClickListener(new ActionClickListener(this, 1));

            // Both buttons get SettingsClickListener with the shared logger; index 1 is on the
            // view that updateSystemSettingsVisibility shows only when system defaults are on.
            findViewById(NPFog.d(2114104611)).setOnClickListener(new SettingsClickListener(this, logger, 0));

            findViewById(NPFog.d(2114104653)).setOnClickListener(new SettingsClickListener(this, logger, 1));

            // Use system defaults checkbox
            SpeechConfiguration config = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this.getApplicationContext(), getTargetPackage());
            ((CheckBox)findViewById(NPFog.d(2114104608))).setChecked(config.useSystemSettings);
            ((CheckBox)findViewById(NPFog.d(2114104608))).setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        } catch (Exception e) {
            // Any setup failure is logged and the activity stays open with whatever was built
            // before the exception.
            MultiTypeHolder.getInstance().logException("create speech settings", e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The engine and the banner are released in separate try blocks, so a failure while
        // releasing the engine still lets the banner be destroyed.
        try {
            // After onPause has run, the field is already null and this block does nothing.
            if (null != ttsManager) {
                ttsManager.releaseTts();
                ttsManager = null;
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("tts shutdown", e);
        }

        try {
            MultiRoleHelper multiHelper = MyZalriTorApp.getUiHelper();
            multiHelper.destroyBanner(this, adView);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("destr", e);
        }
    }

    /**
     * Releases the tts engine and restarts the service when the activity gets paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Release and restart share one try block, so if releaseTts throws, the service restart is
        // skipped and only the exception is logged.
        try {
            if (null != ttsManager) {
                ttsManager.releaseTts();
                ttsManager = null;
            }

            // Restart the service at this point.
            ZalriTorService.startServiceWithExtras(this.getApplicationContext(), "my.zalritor.service.action.restart", Collections.emptyMap());
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("storing call settings", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // The engine is set up again below, so the progress bar shows instead of the test
            // controls until its language list is in place.
            testing = false;

            // Attempt to init tts here
            initTts();

            // Fetched before loadSliderValues, which does its own lookup; only this configuration
            // decides the visibilities.
            SpeechConfiguration callConfig = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getTargetPackage());
            // Reload the slider values
            loadSliderValues();
            // Now update the visibilities
            updateSystemSettingsVisibility(callConfig);
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("resuming settings activity", e);
        }
    }

    /**
     * Both slider ids are shared by loadSliderValues and readSettingsFromSliders, so loading and
     * reading touch the same two sliders.
     */
    private static final int PITCH_SLIDER_ID = NPFog.d(2114104664);
    private static final int RATE_SLIDER_ID = NPFog.d(2114104669);

    /**
     * Loads slider and pitch values from the config
     */
    public final void loadSliderValues() {
        try {
            SpeechConfiguration callConfig = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getTargetPackage());
            // 1. Set pitch from the configuration
            Slider slider = findViewById(PITCH_SLIDER_ID);
            // The stored integer becomes the slider value directly; readSettingsFromSliders
            // truncates it back to an int.
            slider.setValue((float)callConfig.pitch);
            // 5*pitch is computed as an int and then divided by 100f, so a stored pitch of 30
            // gives 150/100f = 1.5 and 20 gives 1.0.
            float pValue = 5*callConfig.pitch/(float)100;
            ((TextView)findViewById(NPFog.d(2114104614))).setText(getResources().getString(NPFog.d(2115743072), pValue));
            // Listener index 0 handles pitch and index 1 handles rate. The one from an earlier
            // resume is dropped first.
            slider.clearOnChangeListeners();
            slider.addOnChangeListener(new SliderChangeListener(this, 0));
            // 2. Set rate from the configuration
            slider = findViewById(RATE_SLIDER_ID);
            slider.setValue((float)callConfig.rate);
            // Same scaling and format string as pitch: a stored rate of 10 shows 0.5.
            pValue = 5*callConfig.rate/(float)100;
            ((TextView)findViewById(NPFog.d(2114104667))).setText(getResources().getString(NPFog.d(2115743072), pValue));
            slider.clearOnChangeListeners();
            slider.addOnChangeListener(new SliderChangeListener(this, 1));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("speech settings", e);
        }
    }

    /**
     * Fills a four-entry spinner whose positions stand for audio streams, selects the saved
     * stream, then updates the low-volume notice.
     */
    public final void setupStreamSpinner() {
        SpeechConfiguration callConfig = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getTargetPackage());

        Spinner spinner = findViewById(NPFog.d(2114104610));
        // The order of these four strings must match the position mapping in the switch below: 0
        // ring, 1 music, 2 alarm, 3 notification.
        List<String> values = Arrays.asList(getString(NPFog.d(2115743124)), getString(NPFog.d(2115743127)), getString(NPFog.d(2115743113)), getString(NPFog.d(2115742919)));

        // Spinner adapter
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>
                (
                        this,
                        R.layout.stream_spinner_item,
                        R.id.streamText,
                        values
                );

        spinnerAdapter.setDropDownViewResource(R.layout.stream_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(spinnerAdapter);
        // The listener is attached before setSelection, so it may be called for the initial
        // selection as well as for user changes.
        spinner.setOnItemSelectedListener(new SpeechSettingsItemListener(this, 1));
        // Enable the selection from saved settings
        switch (callConfig.stream) {
            // A saved stream outside these four cases gets no setSelection call and the spinner
            // stays at its default position.
            case AudioManager.STREAM_RING:
                spinner.setSelection(0);
                break;
            case AudioManager.STREAM_MUSIC:
                spinner.setSelection(1);
                break;
            case AudioManager.STREAM_ALARM:
                spinner.setSelection(2);
                break;
            case AudioManager.STREAM_NOTIFICATION:
                spinner.setSelection(3);
                break;
        }

        // Runs at the end of the spinner setup, so the notice reflects the volume when the screen
        // is built.
        checkLowVolumeWarning();
    }

    /**
     * Updates visibility of the controls as per current settings
     * @param callConfig - current config.
     */
    public final void updateSystemSettingsVisibility(SpeechConfiguration callConfig) {
        try {
            // The view shown only with system defaults is the one onCreate wires to
            // SettingsClickListener index 1; the three views below are the custom controls and
            // take the opposite visibility.
            findViewById(NPFog.d(2114104653)).setVisibility(callConfig.useSystemSettings ? View.VISIBLE : View.GONE);
            int sp = callConfig.useSystemSettings ? View.GONE : View.VISIBLE;
            findViewById(NPFog.d(2114104613)).setVisibility(sp);
            findViewById(NPFog.d(2114104612)).setVisibility(sp);
            findViewById(NPFog.d(2114104615)).setVisibility(sp);
            // With system defaults on, the test controls are GONE. With custom settings, they are
            // INVISIBLE, keeping their space, until the language list is in place, and VISIBLE
            // after.
            int testVisibility = (!testing && sp == View.VISIBLE) ? View.INVISIBLE : sp;
            // Example: useSystemSettings false and testing false give sp VISIBLE, so these three
            // become INVISIBLE and the progress bar VISIBLE; once testing is true they turn
            // VISIBLE and the bar GONE.
            findViewById(NPFog.d(2114104668)).setVisibility(testVisibility);
            findViewById(NPFog.d(2114104609)).setVisibility(testVisibility);
            findViewById(NPFog.d(2114104758)).setVisibility(testVisibility);
            // Wait progress
            ProgressBar progressBar = findViewById(NPFog.d(2114104492));
            // findViewById returns null when the layout has no such view, so a layout without the
            // bar is handled.
            if (progressBar != null) {
                // This is the inverse of the test controls: visible only with custom settings
                // while the language list is not yet in place.
                progressBar.setVisibility(testing || sp != View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("systemSetDef", e);
        }
    }

    /**
     * Reads the pitch and rate from the sliders into the configuration
     * @return - the updated configuration, or null if error
     */
    public final SpeechConfiguration readSettingsFromSliders() {
        // Returns null on any failure, so callers must check the result before saving it.
        SpeechConfiguration callConfig = null;
        try {
            callConfig = MyZalriTorApp.getSpeechConfigStore().getConfigurationForPackage(this, getTargetPackage());
            // 1. Read the pitch value from the slider
            Slider slider = findViewById(PITCH_SLIDER_ID);
            // The float slider value is truncated, so 37.9 becomes 37; fields are set on the
            // object the store returned and nothing is saved here.
            callConfig.pitch = (int)slider.getValue();
            // 2. Read the rate value from the slider
            slider = findViewById(RATE_SLIDER_ID);
            callConfig.rate = (int)slider.getValue();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("speech settings store", e);
            callConfig = null;
        }
        return callConfig;
    }

    /**
     * Shows a status message in place of the tts controls
     * @param value - the status message
     */
    public final void showMessage(String value) {
        // These are the three test controls that updateSystemSettingsVisibility also sets; a later
        // call to it changes them again but does not hide the message view shown here.
        findViewById(NPFog.d(2114104668)).setVisibility(View.GONE);
        findViewById(NPFog.d(2114104758)).setVisibility(View.GONE);
        findViewById(NPFog.d(2114104609)).setVisibility(View.GONE);
        findViewById(NPFog.d(2114104632)).setVisibility(View.VISIBLE);
        TextView textView = findViewById(NPFog.d(2114104632));
        // A null message keeps whatever text the view already had.
        if (value != null) {
            textView.setText(value);
        }
    }

    /**
     * Sets up the tts language control and starts the language check when tts is available.
     */
    public final void setupTtsLanguage() {
        try {
            // The listener is set even when there is no engine, so that control responds to taps
            // whenever it is visible.
            findViewById(NPFog.d(2114104758)).setOnClickListener(new ActionClickListener(this, 0));
            SpeechAnnouncer announcer = ttsManager;
            if (announcer != null) {
                // The language work runs on a new background thread, not on the UI thread that
                // called this method.
                new Thread(new TtsLanguageRunnable(this, 0)).start();
                return;
            }
            if (announcer != null) {
                new Thread(new TtsLanguageRunnable(this, 1)).start();
                return;
            }
            // Reached only when ttsManager is null: the test controls are hidden and the status
            // view is shown instead.
            showMessage("");
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("ttsset lang", e);
        }
    }

    /**
     * Saves the configuration and speaks a test message with it.
     */
    public final void testSpeech(String message, SpeechConfiguration initialConfig) {
        // Settings are saved before speaking, so they are stored even if the test fails to start;
        // ttsManager must be set by initTts, and after onPause it is null and the call falls into
        // the catch below.
        try {
            // Save settings
            MyZalriTorApp.getSpeechConfigStore().savePackageConfiguration(this, initialConfig, getTargetPackage());
            // The speech runs as task type 4 on the engine's executor rather than on the calling
            // thread.
            ttsManager.getExecutor().execute(new ZalriTorTask(4, ttsManager, initialConfig, message));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("testspk", e);
        }
    }

    /**
     * Used by initTts; when the layout has this view it gets the click handler in place of the yes
     * button.
     */
    private static final int VOICE_PACKAGE_ID = NPFog.d(2114105218);
    /**
     * Shows a notice when the voice data is not installed, depending on network availability
     */
    public final void verifyVoiceData(VoiceCheckResult vInfo) {
        try {
            // Only a voice whose feature set contains the notInstalled flag leads to a notice; a
            // null feature set or any other voice shows nothing.
            if (vInfo.voice.getFeatures() != null && vInfo.voice.getFeatures().contains("notInstalled")) {
                MultiTypeHolder logger = MultiTypeHolder.getInstance();
                // Starts false, so a missing connectivity service, no active network or a lookup
                // error all lead to the offline message.
                boolean isConnected = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null) {
                            isConnected = activeNetworkInfo.isConnectedOrConnecting(); // This flag also includes connecting state
                        }
                    }
                } catch (Exception e) {
                    logger.logException("Ads connection availability", e);
                }
                // Both branches post TaskRunnable3 with index 12 through runOnUiThread, which
                // works from a background thread; only the message string differs.
                if (isConnected) {
                    runOnUiThread(new TaskRunnable3(this, 12, getString(NPFog.d(2115742850))));
                } else {
                    runOnUiThread(new TaskRunnable3(this, 12, getString(NPFog.d(2115742853))));
                }
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("vdi", e);
        }

    }

    /*
    ============================== TTS management===============================
     */

    /**
     * Opens the Google TTS page in the Play Store
     */
    public final void openGoogleTtsStore() {
        try {
            // If no activity can handle the link, startActivity throws, the exception is logged
            // and googleTtsInstalled keeps its value.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")));
            // Reset the known install state of Google TTS
            SpeechAnnouncer.googleTtsInstalled = null;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("Error going to google tts", e);
        }
    }

    /**
     * Builds a new SpeechAnnouncer on every call and then sets up the language controls; onResume
     * calls it after onPause has released the previous engine.
     */
    public final void initTts() {
        MultiTypeHolder logger = MultiTypeHolder.getInstance();
        MultiTypeHolder crashReporter = MyZalriTorApp.getSpeechConfigStore();
        try {
            View voicePackageView = findViewById(VOICE_PACKAGE_ID);
            View btnYesId = findViewById(NPFog.d(2114105190));
            // Only one of the two views gets a listener: the voice package view when the layout
            // has it, otherwise the yes button.
            if (voicePackageView != null) {
                voicePackageView.setOnClickListener(new ActionClickListener(this, 2));
            }
            else if (btnYesId != null) {
                btnYesId.setOnClickListener(new ActionClickListener(this, 3));
            }

            PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
            MultiRoleHelper multiHelper = new MultiRoleHelper(this, btnYesId, 11, false);
            ttsManager = new SpeechAnnouncer(getApplicationContext(), logger, prefs, crashReporter, multiHelper);
            ttsManager.initTts();
            // Must follow ttsManager.initTts, because setupTtsLanguage starts the language check
            // only when ttsManager is set.
            setupTtsLanguage();
        } catch (Exception e) {
            logger.logException("settings inittts", e);
        }
    }

    /*
    ============================end TTS management===============================
     */

    public final void checkLowVolumeWarning() {
        try {
            MultiTypeHolder crashReporter = MyZalriTorApp.getSpeechConfigStore();
            // The notice is shown or hidden on each call, so calling again makes it follow the
            // current volume state.
            if (crashReporter.isVolumeLow(this)) {
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lowVolumeMessageView).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("sndvol warning", e);
        }
    }

    /**
     * Returns null when the intent has no SPEECH_CONFIG_PACKAGE extra; every configuration lookup
     * and save in this class uses this value.
     */
    public final String getTargetPackage() {
        return getIntent().getStringExtra("SPEECH_CONFIG_PACKAGE");
    }

    public final void loadPackageInfo() {
        try {
            String targetPackage = getTargetPackage();
            TextView packageTextView = findViewById(NPFog.d(2114104710));
            packageTextView.setText(targetPackage);
            PackageManager pm = getPackageManager();
            try {
                // Set the correct icon
                Drawable appIcon = pm.getApplicationIcon(targetPackage);
                ImageView imageView = findViewById(R.id.appIcon);
                imageView.setImageDrawable(appIcon);
                // Set application name
                ApplicationInfo appInfo = pm.getApplicationInfo(targetPackage, 0);
                CharSequence appName = pm.getApplicationLabel(appInfo);
                TextView appNameTextView = findViewById(R.id.appName);
                appNameTextView.setText(appName);
            } catch (PackageManager.NameNotFoundException e) {
                // Not an installed package: one of the built-in announcement sources
                ImageView imageView = findViewById(R.id.appIcon);
                TextView appNameTextView = findViewById(R.id.appName);
                // For the three built-in keys the raw name is hidden and an icon and label are
                // shown instead, e.g. sms_announce shows the SMS icon and SMS settings label.
                if ("call_announce".equals(targetPackage)) {
                    imageView.setImageResource(R.drawable.ic_call_incoming_24dp);
                    appNameTextView.setText(R.string.main_annnounce_config_call_settings);
                    packageTextView.setVisibility(View.GONE);
                } else if ("sms_announce".equals(targetPackage)) {
                    imageView.setImageResource(R.drawable.ic_sms_incoming_24dp);
                    appNameTextView.setText(R.string.main_annnounce_config_sms_settings);
                    packageTextView.setVisibility(View.GONE);
                } else if ("clock_announce".equals(targetPackage)) {
                    imageView.setImageResource(R.drawable.ic_time_24dp);
                    appNameTextView.setText(R.string.zalritor_service_clock_switch);
                    packageTextView.setVisibility(View.GONE);
                } else {
                    // Any other unknown name gets the RSS icon and label but leaves the raw name
                    // visible in the package text view.
                    imageView.setImageResource(R.drawable.outline_rss_feed_24);
                    appNameTextView.setText(R.string.zalritor_service_rss_switch);
                }
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("nset package info", e);
        }
    }
}
