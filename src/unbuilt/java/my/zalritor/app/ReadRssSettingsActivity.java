/*
 * Shows the popular-feeds dialog for the RSS settings screen. The dialog is assembled through the
 * DispatchHolder builder, whose payload carries the title, button texts and listeners. The created
 * dialog's controller is then given an inflated custom view. ShowListener receives that view and
 * the caller's callback, so filling the view and reporting a choice happen only once the dialog is
 * shown. Any failure along the way is logged, and then no dialog appears.
 */
package my.zalritor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.Locale;

import np.NPFog;

import unnamed.AlarmController;
import unnamed.AlertDialog2;
import unnamed.AlertDialogController;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.ConfigSnapshot;
import unnamed.DialogParams;
import unnamed.DispatchHolder;
import unnamed.EdgeToEdgeHelper;
import unnamed.ActionBarHandle;
import unnamed.FeedRepository;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.NoopListener;
import unnamed.PopularFeedsListener;
import unnamed.PrefsProvider;
import unnamed.RssClickListener;
import unnamed.RssFeedAdapter;
import unnamed.RssTimePickListener;
import unnamed.ShowListener;
import unnamed.SwipeDeleteHandler;
import unnamed.TaggedHolder;
import unnamed.TouchHelper;

/**
 * Settings screen for RSS feeds. It lists the stored feeds with swipe-to-delete and edits the
 * clock time, the item limit and the two phrase choices. Fields are loaded on create and resume,
 * and written back on pause.
 */
public class ReadRssSettingsActivity extends BaseActivity {
	/**
	 * Builds the popular-feeds dialog around an inflated custom view. ShowListener gets that view
	 * and the callback to use once the dialog is shown.
	 */
	public final void showFilterDialog(final CallbackAdapter callback) {
		// Every step, from inflation to show(), is inside the try, so a failure at any point ends
		// the same way: logged, with no dialog.
		try {
			int layoutId = NPFog.d(2114039215);
			// Inflated with no parent, because the dialog, not an activity layout, will hold it.
			View dialogView = getLayoutInflater().inflate(layoutId, null);
			DispatchHolder builder = new DispatchHolder(this, R.style.AlertDialogCustom);
			DialogParams params = (DialogParams) builder.payload;
			PopularFeedsListener titleListener = new PopularFeedsListener(0, this);
			// This title is set on the builder. setTitle on the created dialog below replaces it
			// before show().
			params.title = params.context.getText(R.string.popular_rss_feeds);
			params.titleListener = titleListener;
			int okId = NPFog.d(2115742920);
			String okText = getString(okId);
			params.positiveText = okText;
			params.positiveListener = null;
			int cancelId = NPFog.d(2115743151);
			String cancelText = getString(cancelId);
			// Unlike the positive button, the cancel button gets a listener object, a
			// NoopListener.
			NoopListener cancelListener = new NoopListener(0);
			params.negativeText = cancelText;
			params.negativeListener = cancelListener;
			AlertDialog2 alert = builder.createDialog();
			int filterTitleId = NPFog.d(2115743227);
			String filterTitle = getString(filterTitleId);
			alert.setTitle(filterTitle);
			alert.setCancelable(true);
			// The listener is set before show() so it runs on the first display. It holds the same
			// view that is installed as the custom view below.
			alert.setOnShowListener(new ShowListener(this, dialogView, callback));
			AlertDialogController controller = alert.controller;
			// The view is handed to the controller directly instead of through the builder. It is
			// set before show() so it is in place when the dialog first lays out.
			controller.customView = dialogView;
			controller.viewSpacingSpecified = false;
			alert.show();
		} catch (Exception e) {
			// Failures are only logged, so the caller's callback is never called when the dialog
			// cannot be shown.
			MultiTypeHolder.getInstance().logException("show filter dlg", e);
		}
	}

}
