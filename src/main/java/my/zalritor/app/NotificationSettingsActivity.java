/*
 * Lets the user edit the announcement settings of one package, the one named by the intent extra
 * NOTIFICATION_CONFIG_PACKAGE: pause, gap, repetition count and a pick-up checkbox. onCreate picks
 * a layout with or without a banner, wires the buttons, and fills the header with the package's
 * name, icon and label. loadSettings then copies the stored AnnounceConfig into the sliders,
 * checkbox and spinner. onResume reloads those values and onPause writes the views back through
 * saveSettings, so between those two calls the views hold the only edited copy. The lifecycle
 * methods log exceptions from their own work instead of passing them on.
 */
package my.zalritor.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.components.NumberValueSpinner;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.AnnounceConfig;
import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.CallDelaySeekListener;
import unnamed.ConfigSnapshot;
import unnamed.EdgeToEdgeHelper;
import unnamed.EditTextClickListener;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.NotificationSettingsClickListener;
import unnamed.PurchaseOffers;

public class NotificationSettingsActivity extends BaseActivity {
    /**
     * Assigned only when the banner layout is used, so it is still null in onDestroy when no
     * banner was shown.
     */
    public BannerAdHandle bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            // Runs before super.onCreate, so whatever it sets up is in place before any layout is
            // inflated.
            LocaleInitializer.apply(this);

            super.onCreate(savedInstanceState);

            // 7 is the banner slot of this screen
            MultiRoleHelper uiHelper = MyZalriTorApp.getUiHelper();
            // One flag decides two things: which layout to inflate and whether a banner is created
            // later. The banner container is only looked up when the banner layout is actually in
            // use.
            boolean showBanner = uiHelper.shouldShowBanner(this, 7);
            setContentView(showBanner
                ? MultiRoleHelper.getBannerLayoutId(7)
                : NPFog.d(2114039237));

            EdgeToEdgeHelper.apply(this);

            Toolbar tb = (Toolbar) this.findViewById(NPFog.d(2114105204));
            setToolbar(tb);
            ActionBarHandle ab = getActionBarHandle();
            // The handle can be null, and then the icon and up button are not set.
            if (ab != null) {
                ab.setIcon(R.drawable.ic_notifications_24dp);
                ab.setDisplayHomeAsUp(true);
            }

            if (showBanner) {
                // The banner goes into the FrameLayout that only the banner layout provides.
                bannerAd = uiHelper.createAdaptiveBanner(this, (FrameLayout) this.findViewById(NPFog.d(2114104744)), 7);
            }

            MultiTypeHolder crashReporter = MultiTypeHolder.getInstance();

            MyZalriTorApp.getSettingsManager();
            MyZalriTorApp.getDialogHelper();

            // add listeners
            final View saveBtn = findViewById(NPFog.d(2114105190));
            final View removeBtn = findViewById(NPFog.d(2114104342));
            // Both buttons share one listener class, and the index (0 for save, 1 for remove)
            // tells the listener which action to run.
            saveBtn.setOnClickListener(new NotificationSettingsClickListener(this, 0));
            removeBtn.setOnClickListener(new NotificationSettingsClickListener(this, 1));

            // place the package info in the UI
            showPackageInfo();

            // load the settings of the package from the intent
            loadSettings();

            final EditText prefixPostfix = findViewById(NPFog.d(2114104660));

            final View additionalPreference = findViewById(NPFog.d(2114104395));
            additionalPreference.setOnClickListener(new NotificationSettingsClickListener(this, 2));

            final View packageSettings = findViewById(NPFog.d(2114104663));
            // The prefix/postfix EditText is passed to the listener on packageSettings, which acts
            // on that field when the view is clicked.
            packageSettings.setOnClickListener(new EditTextClickListener(this, prefixPostfix, crashReporter, 1));

        } catch (Exception ex) {
            // A failure at any step above, including one thrown by loadSettings or
            // showPackageInfo's callers, is logged here. The screen stays as far as setup got.
            MultiTypeHolder.getInstance().logException("call settings activity on create",ex);
        }
        PurchaseOffers dialogHelper = MyZalriTorApp.getDialogHelper();
    }

    @Override
    public final void onDestroy() {
        try {
            // bannerAd is passed as it is, null when no banner was created.
            MyZalriTorApp.getUiHelper().destroyBanner(this, bannerAd);
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("destr",ex);
        }
        // Runs after the banner teardown, even when that teardown threw.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Runs on every pause, so the view values are stored whenever the screen leaves the
            // foreground, whether or not a button was pressed.
            saveSettings();
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("storing call settings", ex);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // onResume also follows onCreate, so on first start loadSettings runs twice. On later
            // resumes it shows what onPause stored.
            loadSettings();

        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("resuming settings activity", ex);
        }
    }

    /**
     * Fills the pause, pick-up, gap and repetition views from the stored config of the package.
     * Callers catch anything it throws.
     */
    public final void loadSettings() {
        final NotificationSettingsActivity nsaCmp = this;
        // package whose settings are edited
        String configPackage = getIntent().getStringExtra("NOTIFICATION_CONFIG_PACKAGE");
        // get the stored settings
        ConfigSnapshot cupdMgr = MyZalriTorApp.getSettingsManager().getConfig(nsaCmp);
        // cc is read field by field below with no null check, so anything thrown goes to the
        // caller's catch.
        AnnounceConfig cc = cupdMgr.findAnnounceConfig(configPackage);

        final TextView pauseValueTxt = findViewById(NPFog.d(2114104651));
        int pauseValue = cc.pauseSeconds;
        int valueFormat = NPFog.d(2115743123);
        // One format resource renders both the pause and the gap values.
        pauseValueTxt.setText(getResources().getString(valueFormat, pauseValue));
        final SeekBar pauseSlider = findViewById(NPFog.d(2114104650));
        // The slider position equals the stored seconds, so a pause of 5 puts the thumb at 5.
        pauseSlider.setProgress(pauseValue);

        // Only mode 1 checks the box. saveSettings writes -1 for unchecked, and any other value
        // also leaves the box unchecked.
        boolean pickUpEnabled = cc.mode == 1;
        final CheckBox pickUpCall = findViewById(NPFog.d(2114104336));
        pickUpCall.setChecked(pickUpEnabled);

        // Set after setProgress. On a reload, though, the listener from the earlier call is still
        // attached when setProgress runs.
        pauseSlider.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 0));

        int gapValue = cc.gapSeconds;

        final TextView gapValueTxt = findViewById(NPFog.d(2114104649));
        gapValueTxt.setText(getResources().getString(valueFormat, gapValue));
        final SeekBar gapSlider = findViewById(NPFog.d(2114104648));
        gapSlider.setProgress(gapValue);
        // Index 1 gives this slider the gap handling, and index 0 above gives the pause
        // handling.
        gapSlider.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 1));

        final NumberValueSpinner repSpin = findViewById(NPFog.d(2114104661));
        repSpin.setValue(cc.repeatCount);
    }

    /**
     * Shows the package name first, then the icon and label. If the package manager throws
     * NameNotFoundException (for example, the package is not installed), the name stays visible
     * and the icon and label views keep their previous content.
     */
    public final void showPackageInfo() {
        try {
            // package whose settings are edited
            String configPackage = getIntent().getStringExtra("NOTIFICATION_CONFIG_PACKAGE");

            final TextView packageTv = findViewById(NPFog.d(2114104710));
            packageTv.setText(configPackage);

            PackageManager pm = getPackageManager();
            Drawable icon = pm.getApplicationIcon(configPackage);

            final ImageView icv = findViewById(NPFog.d(2114104760));
            icv.setImageDrawable(icon);

            // Flag 0 asks for no extra information, since only the label is needed.
            ApplicationInfo ai = pm.getApplicationInfo(configPackage, 0);
            CharSequence label = pm.getApplicationLabel(ai);

            final TextView label_txt = findViewById(NPFog.d(2114104761));
            label_txt.setText(label);

        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("nset package info", ex);
        }
    }

    /**
     * Builds a new AnnounceConfig from the current view values, puts it in place of the package's
     * entry in the snapshot, and saves the whole snapshot.
     */
    public final void saveSettings() {
        ConfigSnapshot cupdMgr = MyZalriTorApp.getSettingsManager().getConfig(this);

        final NumberValueSpinner ncSpin = this.findViewById(NPFog.d(2114104661));
        int repetitionCount = ncSpin.getValue();
        final SeekBar pauseSlider = findViewById(NPFog.d(2114104650));
        int pauseValue = pauseSlider.getProgress();
        final SeekBar gapSlider = findViewById(NPFog.d(2114104648));
        int gapValue = gapSlider.getProgress();
        final CheckBox pickUpCall = findViewById(NPFog.d(2114104336));
        // Written as 1 or -1, which matches loadSettings treating only 1 as enabled.
        int pickUpEnabled = pickUpCall.isChecked() ? 1 : -1;
        String configPackage = getIntent().getStringExtra("NOTIFICATION_CONFIG_PACKAGE");
        AnnounceConfig cc = new AnnounceConfig(repetitionCount, pauseValue, gapValue, pickUpEnabled, configPackage);
        // remove is given the new object. For a standard collection it drops the old entry only if
        // equals treats the two as equal, and the add then stores the new values.
        cupdMgr.configs.remove(cc);
        cupdMgr.configs.add(cc);
        MyZalriTorApp.getSettingsManager().saveConfig(cupdMgr, this);
    }
}
