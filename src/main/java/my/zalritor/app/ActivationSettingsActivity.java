package my.zalritor.app;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.kapron.ap.zalritor.R;

import java.util.Collections;

import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

import unnamed.ActivationTimePickListener;
import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.PrefSwitchListener;
import unnamed.SharedStateHolder;
import unnamed.SwitchToggleListener;

/**
 * Screen for the activation switches. State is read from storage on every resume and written back
 * on every pause, and each save is followed by a filter-change request to ZalriTorService.
 */
public class ActivationSettingsActivity extends BaseActivity {

    public BannerAdHandle bannerAd;
    public SharedStateHolder activationStatusChecker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The same screen id drives the banner decision, the layout choice and the banner
        // creation, so all three must stay in step.
        final int screenId = 4;
        try {
            LocaleInitializer.apply(this);
            // The locale is applied before super.onCreate and before any layout is inflated. Keep
            // this order.
            super.onCreate(savedInstanceState);
            var uiHelper = MyZalriTorApp.getUiHelper();
            boolean showBanner = uiHelper.shouldShowBanner(this, screenId);
            // With a banner, the layout comes from MultiRoleHelper for this screen id. Otherwise
            // the plain layout is used.
            setContentView(showBanner ? MultiRoleHelper.getBannerLayoutId(screenId) : NPFog.d(2114039288));
            EdgeToEdgeHelper.apply(this);
            var toolbar = (Toolbar) findViewById(NPFog.d(2114105204));
            setToolbar(toolbar);
            var actionBar = getActionBarHandle();
            // The action bar can be null. The icon and up navigation are only set when it exists.
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.ic_activ);
                actionBar.setDisplayHomeAsUp(true);
            }
            if (showBanner) {
                // The ad container is only looked up when a banner is shown. bannerAd stays null
                // otherwise.
                var adContainer = (FrameLayout) findViewById(NPFog.d(2114104744));
                bannerAd = uiHelper.createAdaptiveBanner(this, adContainer, screenId);
            }
            if (getIntent().getExtras() != null) {
                var extras = getIntent().getExtras();
                var status = extras.getBoolean("my.zalritor.service.status", false);
            }
        } catch (Exception e) {
            // Setup failures are reported, not rethrown. The activity stays open with whatever
            // views were set up before the failure.
            Diagnostics.getInstance().handle("settings activity on create", e);
        }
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
        // Saving runs before super.onPause. saveSettings catches its own exceptions, so
        // super.onPause is always reached.
        saveSettings();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Switches are reloaded on every resume, so changes made elsewhere show up. New
            // listeners replace the old ones each time.
            loadSwitches();
            updateActivationIcon();
        } catch (Exception e) {
            Diagnostics.getInstance().handle("resuming settings activity", e);
        }
    }

    /**
     * The icon shows shouldAnnounce(). The checker is created once, on first use, and reused after
     * that.
     */
    public final void updateActivationIcon() {
        try {
            final int imageHandle = NPFog.d(2114104642);
            var imageView = (ImageView) findViewById(imageHandle);
            if (activationStatusChecker == null)
                activationStatusChecker = new SharedStateHolder(getApplicationContext(), Diagnostics.getInstance(), MyZalriTorApp.getActivationStore());
            if (!activationStatusChecker.isActive()) {
                imageView.setImageResource(R.drawable.ic_service_muted_24dp);
            } else {
                imageView.setImageResource(R.drawable.ic_service_active_24dp);
            }
        }
        catch (Exception e) {
            Diagnostics.getInstance().handle("activation status on connect", e);
        }
    }

    /**
     * Values come from two stores. The time, wifi, silent-mode and headset switches and the two
     * labels come from the activation store. Ring, speak and quiet come from the settings
     * manager's config. Exceptions propagate, and onResume catches them.
     */
    public final void loadSwitches() {
        var settings = MyZalriTorApp.getActivationStore().loadSettings(this);
        // master switch handle
        final int activationHandle = NPFog.d(2114104696);
        var masterSwitch = (MaterialSwitch) findViewById(activationHandle);
        // The master switch is on only when headset, time and wifi are all off; silent mode is
        // not counted. For example, timeEnabled true gives master off, and all three false gives
        // master on.
        masterSwitch.setChecked(!settings.headsetOnly && !settings.timeEnabled && !settings.wifiOnly);
        // Each SwitchToggleListener gets its own index: 0 master, 1 time, 2 wifi, 3 silent mode,
        // 4 headset. The state is set before this pass attaches its listener. On a later resume,
        // the listener from the previous pass is still attached while setChecked runs.
        masterSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 0));

        // handle for the time window switch
        final int timeHandle = NPFog.d(2114104643);
        var timeSwitch = (MaterialSwitch) findViewById(timeHandle);
        timeSwitch.setChecked(settings.timeEnabled);
        timeSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 1));

        // handle for the wifi switch
        final int wifiHandle = NPFog.d(2114104646);
        var wifiSwitch = (MaterialSwitch) findViewById(wifiHandle);
        wifiSwitch.setChecked(settings.wifiOnly);
        wifiSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 2));

        // silent mode switch
        final int silentModeHandle = NPFog.d(2114104645);
        var silentModeSwitch = (MaterialSwitch) findViewById(silentModeHandle);
        silentModeSwitch.setChecked(settings.silentMode);
        silentModeSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 3));

        var settingsManager = MyZalriTorApp.getSettingsManager();
        var config = settingsManager.getConfig(getApplicationContext());

        // handle for ring
        final int ringHandle = NPFog.d(2114104697);
        var ringSwitch = (MaterialSwitch) findViewById(ringHandle);
        ringSwitch.setChecked(config.ringEnabled);
        // PrefSwitchListener indexes 0 ring, 1 speak and 2 quiet form a separate range from
        // SwitchToggleListener's, and these listeners also take settingsManager.
        ringSwitch.setOnCheckedChangeListener(new PrefSwitchListener(this, settingsManager, 0));

        // handle for speaking switch
        final int speakHandle = NPFog.d(2114104647);
        var speakSwitch = (MaterialSwitch) findViewById(speakHandle);
        speakSwitch.setChecked(config.speakEnabled);
        speakSwitch.setOnCheckedChangeListener(new PrefSwitchListener(this, settingsManager, 1));

        // handle for quiet
        final int quietHandle = NPFog.d(2114104644);
        var quietSwitch = (MaterialSwitch) findViewById(quietHandle);
        quietSwitch.setChecked(config.quietEnabled);
        quietSwitch.setOnCheckedChangeListener(new PrefSwitchListener(this, settingsManager, 2));

        // handle for the headset switch
        final int headsetHandle = NPFog.d(2114104652);
        var headsetSwitch = (MaterialSwitch) findViewById(headsetHandle);
        headsetSwitch.setChecked(settings.headsetOnly);
        headsetSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 4));

        final int timeFromHandle = NPFog.d(2114104641);
        var timeFromLabel = (TextView) findViewById(timeFromHandle);
        // Labels show getLabel() of the stored values. Each pick button gets the TextView it
        // is tied to, with index 0 for the first label and 1 for the second.
        timeFromLabel.setText(settings.timeFrom.getLabel());

        final int timeFromPickHandle = NPFog.d(2114104640);
        var timeFromPickButton = (ImageButton) findViewById(timeFromPickHandle);

        final int timeToHandle = NPFog.d(2114104655);
        var timeToLabel = (TextView) findViewById(timeToHandle);
        timeToLabel.setText(settings.timeTo.getLabel());

        final int timeToPickHandle = NPFog.d(2114104654);
        var timeToPickButton = (ImageButton) findViewById(timeToPickHandle);
        timeToPickButton.setOnClickListener(new ActivationTimePickListener(this, getSettingsRoot(), timeToLabel, this, 1));

        timeFromPickButton.setOnClickListener(new ActivationTimePickListener(this, getSettingsRoot(), timeFromLabel, this, 0));
    }

    /**
     * The stored settings are reloaded and only the four switch-backed fields are overwritten. The
     * labels and the ring, speak and quiet values are left as loaded. The master switch is not
     * stored, because it is derived from the others.
     */
    public final void saveSettings() {
        try {
            var settings = MyZalriTorApp.getActivationStore().loadSettings(this);
            // handle for the time window switch
            final int timeHandle = NPFog.d(2114104643);
            var timeSwitch = (MaterialSwitch) findViewById(timeHandle);
            settings.timeEnabled = timeSwitch.isChecked();
            // handle for the headset switch
            final int headsetHandle = NPFog.d(2114104652);
            var headsetSwitch = (MaterialSwitch) findViewById(headsetHandle);
            settings.headsetOnly = headsetSwitch.isChecked();
            // handle for the wifi switch
            final int wifiHandle = NPFog.d(2114104646);
            var wifiSwitch = (MaterialSwitch) findViewById(wifiHandle);
            settings.wifiOnly = wifiSwitch.isChecked();
            final int silentModeHandle = NPFog.d(2114104645);
            var silentModeSwitch = (MaterialSwitch) findViewById(silentModeHandle);
            settings.silentMode = silentModeSwitch.isChecked();
            MyZalriTorApp.getActivationStore().saveSettings(settings, this);
            // This is sent only after the save, with no extras, so the service is told of a change
            // that is already persisted.
            ZalriTorService.startServiceWithExtras(getApplicationContext(),
                    "my.zalritor.service.action.filter.change", Collections.emptyMap());
        } catch (Exception e) {
            Diagnostics.getInstance().handle("store config", e);
        }
    }

    /**
     * Keeps the master switch equal to "headset, wifi and time all off", the same rule as in
     * loadSwitches. setChecked is only called when the value actually differs.
     */
    public final void syncMasterSwitch() {
        // handle for the headset switch
        final int headsetHandle = NPFog.d(2114104652);
        var headsetSwitch = (MaterialSwitch) findViewById(headsetHandle);
        // handle for the wifi switch
        final int wifiHandle = NPFog.d(2114104646);
        var wifiSwitch = (MaterialSwitch) findViewById(wifiHandle);
        // handle for the time window switch
        final int timeHandle = NPFog.d(2114104643);
        var timeSwitch = (MaterialSwitch) findViewById(timeHandle);

        final int activationHandle = NPFog.d(2114104696);
        var masterSwitch = (MaterialSwitch) findViewById(activationHandle);

        if (headsetSwitch.isChecked() || timeSwitch.isChecked() || wifiSwitch.isChecked()) {
            if (masterSwitch.isChecked())
                masterSwitch.setChecked(false);
        } else if (!masterSwitch.isChecked())
            masterSwitch.setChecked(true);

    }
}
