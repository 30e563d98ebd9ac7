/*
 * Edits call text settings: prefix, suffix, number text, repeat count, pause and gap. Fields are
 * filled from the settings manager's config in onCreate and again on every onResume, and written
 * back on every onPause. The OK, cancel and call-start controls share ClickHandler and are told
 * apart by index. The two seek bars share CallDelaySeekListener with index 0 for pause and 1 for
 * gap.
 */
package my.zalritor.app;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.components.NumberValueSpinner;

import np.NPFog;

import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.CallDelaySeekListener;
import unnamed.ClickHandler;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.EditTextClickListener;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;

public class CallSettingsActivity extends BaseActivity {

    public BannerAdHandle bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // One id is used for the banner check, the layout choice and the banner itself.
        int screenId = 3;
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            var uiHelper = MyZalriTorApp.getUiHelper();
            boolean showBanner = uiHelper.shouldShowBanner(this, screenId);
            setContentView(showBanner ? MultiRoleHelper.getBannerLayoutId(screenId) : NPFog.d(2114039238));
            EdgeToEdgeHelper.apply(this);
            var toolbar = (Toolbar) findViewById(NPFog.d(2114105204));
            setToolbar(toolbar);
            var actionBar = getActionBarHandle();
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.ic_call_incoming_24dp);
                actionBar.setDisplayHomeAsUp(true);
            }
            if (showBanner) {
                var adContainer = (FrameLayout) findViewById(NPFog.d(2114104744));
                bannerAd = uiHelper.createAdaptiveBanner(this, adContainer, screenId);
            }
            var diagnostics = Diagnostics.getInstance();
            var configManager = MyZalriTorApp.getSettingsManager();
            var verifier = MyZalriTorApp.getSpeechConfigStore();

            final int okHandle = NPFog.d(2114105190);
            var okButton = findViewById(okHandle);
            // ClickHandler indexes are 0 for OK, 1 for cancel and 2 for the call-start toggle.
            okButton.setOnClickListener(new ClickHandler(this, 0));

            final int cancelHandle = NPFog.d(2114104342);
            var cancelButton = findViewById(cancelHandle);
            cancelButton.setOnClickListener(new ClickHandler(this, 1));

            // Populate fields
            populateFields();

            final int prefixHandle = NPFog.d(2114104660);
            var prefixControl = (EditText) findViewById(prefixHandle);

            final int textHandle = NPFog.d(2114104663);
            var textControl = findViewById(textHandle);
            // The click handler is given the prefix EditText and not the clicked view, with index
            // 0.
            textControl.setOnClickListener(new EditTextClickListener(this, prefixControl, diagnostics, 0));
            final int callStartHandle = NPFog.d(2114104729);
            var callStartToggle = findViewById(callStartHandle);
            callStartToggle.setOnClickListener(new ClickHandler(this, 2));

        } catch (Exception e) {
            Diagnostics.getInstance().handle("call settings activity on create", e);
        }
        MyZalriTorApp.getDialogHelper();
    }

    @Override
    public final void onDestroy() {
        try {
            MyZalriTorApp.getUiHelper();
            MultiRoleHelper.destroyBanner(this, bannerAd);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("destr", e);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // saveSettings throws on its own, so the try here keeps a save failure from escaping
        // onPause. The failure is logged and that edit is lost.
        super.onPause();
        try {
            saveSettings();
        } catch (Exception e) {
            Diagnostics.getInstance().handle("storing call settings", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            populateFields();
        } catch (Exception e) {
            Diagnostics.getInstance().handle("resuming settings activity", e);
        }
    }

    /**
     * Has no try of its own, so a missing view or config error goes to the caller's catch. Each
     * call attaches fresh seek listeners, which replace the earlier ones because a SeekBar holds
     * only one. setProgress runs first, so on a resume the listener from the previous pass sees
     * that change.
     */
    public final void populateFields() {
        var configManager = MyZalriTorApp.getSettingsManager();
        var config = configManager.getConfig(this);

        final int prefixHandle = NPFog.d(2114104660);
        var textView = (TextView) findViewById(prefixHandle);
        textView.setText(config.callPrefix);
        final int suffixHandle = NPFog.d(2114104658);
        textView = (TextView) findViewById(suffixHandle);
        textView.setText(config.callSuffix);
        final int numberHandle = NPFog.d(2114104662);
        textView = (TextView) findViewById(numberHandle);
        textView.setText(config.numberText);
        final int textHandle = NPFog.d(2114104651);
        textView = (TextView) findViewById(textHandle);
        var resources = getResources();
        // The pause and gap labels use the same format resource with the progress as argument.
        // Label and seek bar are set from the same value, so they agree after loading.
        textView.setText(resources.getString(NPFog.d(2115743123), config.callPause));
        final int pauseHandle = NPFog.d(2114104650);
        var pauseSeekBar = (SeekBar) findViewById(pauseHandle);
        // SeekBar clamps progress to its range. A stored value above the bar's maximum is shown at
        // the maximum and saved as that value on the next pause.
        pauseSeekBar.setProgress(config.callPause);
        pauseSeekBar.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 0));

        // This is the gap label, filled through the same format resource as the pause label.
        textView = (TextView) findViewById(NPFog.d(2114104649));
        textView.setText(getResources().getString(NPFog.d(2115743123), config.callGap));
        final int gapHandle = NPFog.d(2114104648);
        var gapSeekBar = (SeekBar) findViewById(gapHandle);
        gapSeekBar.setProgress(config.callGap);
        gapSeekBar.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 1));

        final int spinnerHandle = NPFog.d(2114104661);
        var spinnerControl = (NumberValueSpinner) findViewById(spinnerHandle);
        // The repeat count goes into the custom spinner, and saveSettings reads it back with
        // getValue.
        spinnerControl.setValue(config.callRepeat);
    }

    /**
     * Loads the stored config and overwrites only the text fields, spinner, pause and gap.
     * Other config fields, such as ring, speak and quiet, are saved back as loaded, so this screen
     * does not reset them.
     */
    public final void saveSettings() {
        var configManager = MyZalriTorApp.getSettingsManager();
        var config = configManager.getConfig(this);

        // The prefix field is read as an EditText and the other two as TextViews. All three save
        // their current text, and empty text is saved as an empty string.
        config.callPrefix = ((EditText) findViewById(NPFog.d(2114104660))).getText().toString();
        config.callSuffix = ((TextView) findViewById(NPFog.d(2114104658))).getText().toString();
        config.numberText = ((TextView) findViewById(NPFog.d(2114104662))).getText().toString();
        final int spinnerHandle = NPFog.d(2114104661);
        var spinnerControl = (NumberValueSpinner) findViewById(spinnerHandle);
        config.callRepeat = spinnerControl.getValue();
        final int pauseHandle = NPFog.d(2114104650);
        // Progress values are saved exactly as the bars hold them, already inside each bar's
        // range.
        config.callPause = ((SeekBar) findViewById(pauseHandle)).getProgress();
        final int gapHandle = NPFog.d(2114104648);
        config.callGap = ((SeekBar) findViewById(gapHandle)).getProgress();

        MyZalriTorApp.getSettingsManager().saveConfig(config, this);
    }

}
