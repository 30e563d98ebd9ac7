package my.zalritor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.Locale;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.AlarmController;
import unnamed.BaseActivity;
import unnamed.ConfigSnapshot;
import unnamed.EdgeToEdgeHelper;
import unnamed.FeedStore;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.PrefsProvider;
import unnamed.RssClickListener;
import unnamed.RssFeedAdapter;
import unnamed.RssTimePickListener;
import unnamed.SwipeDeleteHandler;
import unnamed.TaggedHolder;

/**
 * Settings screen for RSS feeds. It lists the stored feeds with swipe-to-delete and edits the
 * reading interval, the item age limit and the two window times. Fields are loaded on create and
 * resume, and written back on pause.
 */
public class ReadRssSettingsActivity extends BaseActivity {
	public RssFeedAdapter feedAdapter;
	/**
	 * Set by saveSettings when the entered interval differs from the stored one, and then
	 * onPause reschedules. Nothing here resets it, so once set, every later pause reschedules too.
	 */
	public boolean intervalChanged;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is logged and swallowed, so the screen can be left partly wired
		// instead of crashing.
		try {
			// Called before super.onCreate, ahead of any view inflation.
			LocaleInitializer.apply(this);
			super.onCreate(savedInstanceState);
			MultiRoleHelper helper = MyZalriTorApp.getUiHelper();
			boolean showBanner = helper.shouldShowBanner(this, 9);
			// Either layout may be used, so both must contain every view id looked up below. A
			// missing one throws and ends up in the catch.
			int layoutId = showBanner ? MultiRoleHelper.getBannerLayoutId(9) : NPFog.d(2114039235);
			int toolbarId = NPFog.d(2114105204);
			setContentView(layoutId);
			EdgeToEdgeHelper.apply(this);
			setToolbar((Toolbar) findViewById(toolbarId));
			ActionBarHandle actionBar = getActionBarHandle();
			if (actionBar != null) {
				actionBar.setIcon(R.drawable.outline_rss_feed_24);
				actionBar.setDisplayHomeAsUp(true);
			}

			int recyclerViewId = NPFog.d(2114105315);
			RecyclerView recyclerView = (RecyclerView) findViewById(recyclerViewId);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			// Kept in a field so updateFeedList can replace its items on each resume.
			feedAdapter = new RssFeedAdapter(this, this);
			recyclerView.setAdapter(feedAdapter);
			SwipeDeleteHandler callback = new SwipeDeleteHandler(this, new TaggedHolder(10, this), 0);
			new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

			int addBtnId = NPFog.d(2114104759);
			findViewById(addBtnId).setOnClickListener(new RssClickListener(this, 0));

			int rssInfoId = NPFog.d(2114105190);
			findViewById(rssInfoId).setOnClickListener(new RssClickListener(this, 1));
			int helpId = NPFog.d(2114104342);
			findViewById(helpId).setOnClickListener(new RssClickListener(this, 2));
			int filterId = NPFog.d(2114105161);
			findViewById(filterId).setOnClickListener(new RssClickListener(this, 3));
			updateViews();
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("call settings activity on create", e);
		}
	}

	@Override
	public final void onDestroy() {
		try {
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
			// A non-numeric interval field makes saveSettings throw. The age limit is then not saved,
			// the reschedule is skipped, and the error is only logged.
			saveSettings();
			if (intervalChanged) {
				AlarmController.rescheduleRssAlarm(getApplicationContext(), true);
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
	 * Reloads the stored config and refills every field. Each call gives both time buttons new
	 * listeners, replacing those from the last call.
	 */
	public final void updateViews() {
		updateFeedList();
		PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
		ConfigSnapshot data = prefs.getConfig(this);
		int intervalId = NPFog.d(2114105255);
		TextView intervalView = (TextView) findViewById(intervalId);
		String intervalText = String.valueOf(data.rssInterval);
		intervalView.setText(intervalText);
		int maxAgeId = NPFog.d(2114105307);
		TextView maxAgeView = (TextView) findViewById(maxAgeId);
		int rssMaxAge = data.rssMaxAge;
		// 0 means no limit and is shown as an empty field
		if (rssMaxAge == 0) {
			maxAgeView.setText("");
		} else {
			String maxAgeText = String.valueOf(rssMaxAge);
			maxAgeView.setText(maxAgeText);
		}

		int fromId = NPFog.d(2114104641);
		TextView fromView = (TextView) findViewById(fromId);
		String fromText = data.rssFrom.getLabel();
		fromView.setText(fromText);
		int firstBtnId = NPFog.d(2114104640);
		ImageButton firstBtn = (ImageButton) findViewById(firstBtnId);
		int toId = NPFog.d(2114104655);
		TextView toView = (TextView) findViewById(toId);
		String toText = data.rssTo.getLabel();
		toView.setText(toText);
		ImageButton secondBtn = (ImageButton) findViewById(NPFog.d(2114104654));
		// Each listener gets the text view it belongs to. The trailing 0 and 1 tell the second and
		// first time apart.
		RssTimePickListener secondListener =
			new RssTimePickListener(this, getSettingsRoot(), toView, this, prefs, 0);
		secondBtn.setOnClickListener(secondListener);
		RssTimePickListener firstListener =
			new RssTimePickListener(this, getSettingsRoot(), fromView, this, prefs, 1);
		firstBtn.setOnClickListener(firstListener);
	}

	public final void openRssInfo() {
		try {
			// The lower-cased country and the language go into the info page query. An empty
			// language falls back to "en", but an empty country is passed as an empty r value.
			String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
			String language = Locale.getDefault().getLanguage();
			if (language == null || language.isEmpty()) {
				language = "en";
			}

			String infoUrl = "https://app.example/rss/rss-info.html?hl=" + language + "&r=" +
				country;
			// Failures such as no app handling the view intent are dropped without logging.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(infoUrl));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the edited fields into a freshly loaded config. The interval is stored only when
	 * positive. The age limit is stored as 0 when the field is empty, or as its value when
	 * positive. Zero or a negative number leaves the stored value unchanged.
	 */
	public final void saveSettings() {
		PrefsProvider prefs = MyZalriTorApp.getSettingsManager();
		ConfigSnapshot data = prefs.getConfig(this);
		int intervalId = NPFog.d(2114105255);
		EditText timeView = (EditText) findViewById(intervalId);
		String timeStr = timeView.getText().toString();
		// An empty field counts as 0 and leaves the interval as stored. A non-numeric one throws,
		// which leaves the method before the age limit is read.
		int timeVal = timeStr.isEmpty() ? 0 : Integer.parseInt(timeStr);
		if (timeVal > 0) {
			if (timeVal != data.rssInterval) {
				intervalChanged = true;
			}

			data.rssInterval = timeVal;
			// Saved right away, so the interval change is kept even if the age limit fails to parse
			// below.
			MyZalriTorApp.getSettingsManager().saveConfig(data, this);
		}

		int maxAgeId = NPFog.d(2114105307);
		// A non-numeric age limit is ignored, leaving the earlier value stored.
		try {
			EditText maxAgeView = (EditText) findViewById(maxAgeId);
			String maxAgeStr = maxAgeView.getText().toString();
			// an empty field clears the limit
			if (maxAgeStr.isEmpty()) {
				data.rssMaxAge = 0;
				MyZalriTorApp.getSettingsManager().saveConfig(data, this);
				return;
			}

			int maxAgeVal = Integer.parseInt(maxAgeStr);
			if (maxAgeVal > 0) {
				data.rssMaxAge = maxAgeVal;
				MyZalriTorApp.getSettingsManager().saveConfig(data, this);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hands the stored feeds to the adapter and refreshes the list. The filter button is hidden
	 * while any feed exists and shown again once none is left.
	 */
	public final void updateFeedList() {
		try {
			FeedStore prefsHandler = FeedStore.getInstance(getApplicationContext());
			ArrayList feeds = (ArrayList) prefsHandler.feeds;
			RssFeedAdapter rssAdapter = feedAdapter;
			rssAdapter.items = feeds;
			rssAdapter.notifyDataSetChanged();
			if (!feeds.isEmpty()) {
				int filterBtnId = NPFog.d(2114105161);
				// 8 is View.GONE.
				findViewById(filterBtnId).setVisibility(View.GONE);
				return;
			}
			findViewById(NPFog.d(2114105161)).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			MultiTypeHolder.getInstance().logException("update phv", e);
		}
	}
}
