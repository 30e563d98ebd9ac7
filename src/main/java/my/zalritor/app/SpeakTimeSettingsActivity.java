/*
 * Loads the speak-time interval and window labels from the stored config on create and on every
 * resume. On pause it writes back only the interval, then reschedules the alarm through
 * ZalriTorUtils once the interval has changed. The window times go to ClockTimePickListener
 * instances along with the settings store, and the three other buttons get SettingsClickListener
 * instances told apart by their trailing number.
 */
package my.zalritor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.BaseActivity;
import unnamed.ClockTimePickListener;
import unnamed.ConfigSnapshot;
import unnamed.EdgeToEdgeHelper;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.PrefsProvider;
import unnamed.SettingsClickListener;
import unnamed.ZalriTorUtils;

/**
 * Settings screen for speaking the time. It edits the interval and the two window times.
 */
public class SpeakTimeSettingsActivity extends BaseActivity {
	/**
	 * Set in onPause when the entered interval differs from the stored one. Nothing resets it, so
	 * after one change every later pause of this instance reschedules the alarm.
	 */
	public boolean clockChanged;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			LocaleInitializer.apply(this);
			super.onCreate(savedInstanceState);
			MultiRoleHelper helper = MyZalriTorApp.getUiHelper();
			// The number 10 selects this screen's banner layout; when no banner is shown, the
			// plain layout id is used instead.
			boolean showBanner = helper.shouldShowBanner(this, 10);
			int layoutId = showBanner ? MultiRoleHelper.getBannerLayoutId(10) : NPFog.d(2114039236);
			int toolbarId = NPFog.d(2114105204);
			setContentView(layoutId);
			EdgeToEdgeHelper.apply(this);
			setToolbar((Toolbar) findViewById(toolbarId));
			ActionBarHandle actionBar = getActionBarHandle();
			if (actionBar != null) {
				actionBar.setIcon(R.drawable.ic_time_24dp);
				actionBar.setDisplayHomeAsUp(true);
			}

			MultiTypeHolder.getInstance();
			MyZalriTorApp.getSettingsManager();
			MyZalriTorApp.getSpeechConfigStore();
			int infoBtnId = NPFog.d(2114105190);
			View infoBtn = findViewById(infoBtnId);
			SettingsClickListener infoListener = new SettingsClickListener(this, 0);
			infoBtn.setOnClickListener(infoListener);

			int clockId = NPFog.d(2114104342);
			findViewById(clockId).setOnClickListener(new SettingsClickListener(this, 1));
			int filterId = NPFog.d(2114104703);
			findViewById(filterId).setOnClickListener(new SettingsClickListener(this, 2));
			// Fields are filled here and again in onResume, so opening the screen loads them
			// twice.
			updateViews();
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("call settings activity on create", e);
		}
	}

	@Override
	public final void onDestroy() {
		try {
			// This screen keeps no banner handle, so null is passed.
			MyZalriTorApp.getUiHelper().destroyBanner(this, null);
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("destr", e);
		}

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
			ConfigSnapshot data = prefs.getConfig(this);
			int clockId = NPFog.d(2114105255);
			EditText timeView = (EditText) findViewById(clockId);
			String timeStr = timeView.getText().toString();
			// There is no empty check, so an empty or non-numeric field throws
			// NumberFormatException. Nothing is then saved, and the reschedule below is skipped
			// even when clockChanged was set earlier; the catch only logs it.
			int timeVal = Integer.parseInt(timeStr);
			// Zero or a negative number is not stored, and the previous interval stays.
			if (timeVal > 0) {
				// Example: with 15 stored, a field of 30 sets the flag, stores 30 and reschedules.
				// A field of 15 stores the same value and reschedules only if the flag was set on
				// an earlier pause.
				if (timeVal != data.clockInterval) {
					clockChanged = true;
				}

				data.clockInterval = timeVal;
				MyZalriTorApp.getSettingsManager().saveConfig(data, this);
			}

			if (clockChanged) {
				ZalriTorUtils.rescheduleAlarm(getApplicationContext(), true);
			}
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("clock settings", e);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			updateViews();
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("resuming settings activity", e);
		}
	}

	/**
	 * Refreshes from the stored config, both on create and on every resume. Each call gives both
	 * time buttons new listeners; the trailing 0 and 1 tell the second and first time apart.
	 */
	public final void updateViews() {
		PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
		ConfigSnapshot data = prefs.getConfig(this);
		int clockId = NPFog.d(2114105255);
		TextView clockView = (TextView) findViewById(clockId);
		// Shown as a bare number, because onPause reads it back and parses it.
		String clockText = String.valueOf(data.clockInterval);
		clockView.setText(clockText);
		int fromId = NPFog.d(2114104641);
		TextView fromView = (TextView) findViewById(fromId);
		String fromText = data.clockFrom.getLabel();
		fromView.setText(fromText);
		int firstBtnId = NPFog.d(2114104640);
		ImageButton firstBtn = (ImageButton) findViewById(firstBtnId);
		int toId = NPFog.d(2114104655);
		TextView toView = (TextView) findViewById(toId);
		String toText = data.clockTo.getLabel();
		toView.setText(toText);
		ImageButton secondBtn = (ImageButton) findViewById(NPFog.d(2114104654));
		ClockTimePickListener secondListener =
			new ClockTimePickListener(this, getSettingsRoot(), toView, this, prefs, 0);
		secondBtn.setOnClickListener(secondListener);
		ClockTimePickListener firstListener =
			new ClockTimePickListener(this, getSettingsRoot(), fromView, this, prefs, 1);
		firstBtn.setOnClickListener(firstListener);
	}
}
