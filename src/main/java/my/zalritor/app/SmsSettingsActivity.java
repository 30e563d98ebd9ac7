/*
 * Edits the SMS message settings: body, prefix, suffix, repeat count and two delays held by seek
 * bars. loadSettings fills the fields from a freshly loaded config on create and on every resume.
 * saveSettings copies all of them back on pause in a single save. A banner is created only when
 * the banner layout was chosen, and its handle is kept so onDestroy can release it. Buttons get
 * ClickHandler instances told apart by their trailing number, while the send button gets an
 * SmsSendListener with the body field.
 */
package my.zalritor.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.components.NumberValueSpinner;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.CallDelaySeekListener;
import unnamed.ClickHandler;
import unnamed.ConfigSnapshot;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.PrefsProvider;
import unnamed.SmsSendListener;

public class SmsSettingsActivity extends BaseActivity {
	/**
	 * Set only when onCreate chose the banner layout, and null otherwise; onDestroy passes it to
	 * destroyBanner either way.
	 */
	public BannerAdHandle bannerAd;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Any exception here is logged and ends setup early, so the listeners after the failing
		// step stay unset; onResume reloads only the fields, not the listeners.
		try {
			LocaleInitializer.apply(this);
			super.onCreate(savedInstanceState);
			MultiRoleHelper smsHelper = MyZalriTorApp.getUiHelper();
			// The same number 2 goes to shouldShowBanner, getBannerLayoutId and
			// createAdaptiveBanner, so the chosen layout and the banner placed in it agree.
			boolean style = smsHelper.shouldShowBanner(this, 2);
			int layoutId = style ? MultiRoleHelper.getBannerLayoutId(2) : NPFog.d(2114039233);
			int toolbarId = NPFog.d(2114105204);
			setContentView(layoutId);
			EdgeToEdgeHelper.apply(this);
			setToolbar((Toolbar) findViewById(toolbarId));
			ActionBarHandle actionBar = getActionBarHandle();
			actionBar.setIcon(R.drawable.ic_sms_incoming_24dp);
			actionBar.setDisplayHomeAsUp(true);
			if (style) {
				int containerId = NPFog.d(2114104744);
				bannerAd = smsHelper.createAdaptiveBanner(this,
					(FrameLayout) findViewById(containerId), 2);
			}

			MultiTypeHolder holder = MultiTypeHolder.getInstance();
			PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
			MyZalriTorApp.getSpeechConfigStore();
			int infoBtnId = NPFog.d(2114105190);
			View infoBtn = findViewById(infoBtnId);
			ClickHandler infoListener = new ClickHandler(this, 0);
			infoBtn.setOnClickListener(infoListener);
			// Filled before the body field is looked up, so the send listener receives the field
			// already holding the stored body.
			loadSettings();
			int msgBodyId = NPFog.d(2114104657);
			EditText msgBodyView = (EditText) findViewById(msgBodyId);
			int clockId = NPFog.d(2114104342);
			findViewById(clockId).setOnClickListener(new ClickHandler(this, 1));
			int sendId = NPFog.d(2114104656);
			findViewById(sendId).setOnClickListener(
				new SmsSendListener(this, prefs, msgBodyView, holder, 2));
			int addContactId = NPFog.d(2114105299);
			findViewById(addContactId).setOnClickListener(new ClickHandler(this, 2));
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("sms settings activity on create", e);
		}

		MyZalriTorApp.getDialogHelper();
	}

	@Override
	public final void onDestroy() {
		try {
			MyZalriTorApp.getUiHelper().destroyBanner(this, bannerAd);
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("destr", e);
		}

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			saveSettings();
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("storing sms settings", e);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			loadSettings();
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("resuming settings activity", e);
		}
	}

	/**
	 * Each call reloads the config and gives both seek bars new listeners, replacing those from
	 * the previous call. Both delay labels use the same format string, with the delay value as its
	 * argument.
	 */
	public final void loadSettings() {
		PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
		ConfigSnapshot data = prefs.getConfig(this);
		int bodyId = NPFog.d(2114104657);
		TextView bodyView = (TextView) findViewById(bodyId);
		String bodyText = data.smsBody;
		bodyView.setText(bodyText);
		TextView prefixView = (TextView) findViewById(NPFog.d(2114104671));
		String prefixText = data.smsPrefix;
		prefixView.setText(prefixText);
		TextView suffixView = (TextView) findViewById(NPFog.d(2114104659));
		String suffixText = data.smsSuffix;
		suffixView.setText(suffixText);
		NumberValueSpinner countSpinner = (NumberValueSpinner) findViewById(NPFog.d(2114104670));
		int spinnerValue = data.smsRepeat;
		countSpinner.setValue(spinnerValue);

		int pauseId = NPFog.d(2114104651);
		TextView pauseView = (TextView) findViewById(pauseId);
		Resources res = getResources();
		int pauseRes = NPFog.d(2115743123);
		int pauseSeek = data.smsPause;
		String pauseText = res.getString(pauseRes, pauseSeek);
		pauseView.setText(pauseText);
		int pauseSeekId = NPFog.d(2114104650);
		SeekBar pauseSeekBar = (SeekBar) findViewById(pauseSeekId);
		// Progress is set before the new listener is attached, so on the first call no listener
		// sees it; on later calls the listener from the previous call is still in place when the
		// value changes.
		pauseSeekBar.setProgress(data.smsPause);
		pauseSeekBar.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 0));

		int gapId = NPFog.d(2114104649);
		TextView gapView = (TextView) findViewById(gapId);
		int gapRes = NPFog.d(2115743123);
		int gapSeek = data.smsGap;
		String gapText = res.getString(gapRes, gapSeek);
		gapView.setText(gapText);
		int gapSeekId = NPFog.d(2114104648);
		SeekBar gapSeekBar = (SeekBar) findViewById(gapSeekId);
		gapSeekBar.setProgress(data.smsGap);
		gapSeekBar.setOnSeekBarChangeListener(new CallDelaySeekListener(this, 1));
	}

	/**
	 * Copies every field into a freshly loaded config and saves once at the end, so other stored
	 * settings are kept and any exception before the last line leaves everything as stored. No
	 * field is checked, so an empty body, prefix or suffix is saved as an empty string.
	 */
	public final void saveSettings() {
		PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
		ConfigSnapshot data = prefs.getConfig(this);
		int bodyId = NPFog.d(2114104657);
		EditText bodyEdit = (EditText) findViewById(bodyId);
		String bodyStr = bodyEdit.getText().toString();
		data.smsBody = bodyStr;
		int prefixId = NPFog.d(2114104671);
		TextView prefixView = (TextView) findViewById(prefixId);
		String prefixStr = prefixView.getText().toString();
		data.smsPrefix = prefixStr;
		int suffixId = NPFog.d(2114104659);
		TextView suffixView = (TextView) findViewById(suffixId);
		String suffixStr = suffixView.getText().toString();
		data.smsSuffix = suffixStr;
		int countId = NPFog.d(2114104670);
		NumberValueSpinner countSpinner = (NumberValueSpinner) findViewById(countId);
		int spinnerVal = countSpinner.getValue();
		data.smsRepeat = spinnerVal;
		int pauseSeekId = NPFog.d(2114104650);
		SeekBar pauseSeek = (SeekBar) findViewById(pauseSeekId);
		// The delays are whatever the seek bars hold, so their range is bounded by each bar's
		// minimum and maximum.
		data.smsPause = pauseSeek.getProgress();
		int gapSeekId = NPFog.d(2114104648);
		SeekBar gapSeek = (SeekBar) findViewById(gapSeekId);
		data.smsGap = gapSeek.getProgress();
		MyZalriTorApp.getSettingsManager().saveConfig(data, this);
	}
}
