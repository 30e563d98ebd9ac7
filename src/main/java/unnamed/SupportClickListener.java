/*
 * Turns taps on the customer-support screen into outside actions: Play Store pages, web pages,
 * system settings, text-to-speech data install, a consent form, or a support e-mail. Each listener
 * is built with an action code, and onClick uses that code to pick one private handler. The e-mail
 * handler also bumps and saves an engagement error counter. If the checkbox on the host screen is
 * ticked, it puts the newest diagnostics log into the message text. Most handlers catch any
 * exception and either log it to Diagnostics or drop it, so a tap never ends in an uncaught
 * exception.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import my.zalritor.app.CustomerSupportActivity;
import my.zalritor.app.MyZalriTorApp;

import np.NPFog;

/// Click handler for the buttons of CustomerSupportActivity.  The action
/// selects which button's work is done.
public final class SupportClickListener
		implements View.OnClickListener {

	/// Reference to the class's host Activity.
	public final CustomerSupportActivity activity;

	/// Action int representing the specific onClick function that this class
	/// implements.
	public final int action;

	public SupportClickListener(
			CustomerSupportActivity activityIn,
			int actionIn) {

		action = actionIn;
		activity = activityIn;
	}

	/// Implementation of interface.
	@Override
	public final void onClick(View v) {
		// Codes 0 to 7 each select one handler. Any other code, negative ones included, falls to
		// the default branch, even though default is not written last.
		switch (action) {
			case 1:
				gotoGoogleTTSClick();
				break;
			case 5:
				adsConsentLinkClick();
				break;
			case 7:
				voiceDataSupportClick();
				break;
			case 3:
				accountDeleteLinkClick();
				break;
			case 2:
				checkPrivacyLinkClick();
				break;
			case 0:
				sendDiagLogEmail();
				break;
			default:
				requestNotsetNotificationsClick();
				break;
			case 6:
				TTSInstallPromptActivity.show(activity);
				break;
			case 4:
				// If no app can open the store link, the exception is swallowed with no log entry.
				try {
					Uri uri = Uri.parse(
							"https://play.google.com/store/"
									+ "apps/details?id=com.example.vreader");
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(viewIntent);
				} catch (Exception e) {
					// Do nothing if activity can't be started.
				}
				break;
		}
	}

	private void requestNotsetNotificationsClick() {
		// Opens the system notification-listener settings screen. Devices without that screen
		// throw here, and the error is logged under "request notset".
		try {
			Intent intent =
					new Intent(
							"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			activity.startActivity(intent);
		} catch (Exception e) {
			Diagnostics.getInstance().
					logException("request notset", e);
		}
	}

	/// Sends a support e-mail, optionally carrying the newest diagnostics
	/// log from the cache directory as message text.
	private void sendDiagLogEmail() {
		try {
			EngagementTracker engagementTracker =
					EngagementTracker.get(activity);
			// The in-memory counter goes up and is saved before the mail is built. A later failure
			// in this method therefore still leaves the count raised.
			long errors = engagementTracker.errorCount + 1L;
			engagementTracker.errorCount = errors;
			SharedPreferences prefs =
					PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putLong(
					"zalritor.user.engagement.errors.1",
					(errors));
			editor.apply();

			Intent intent = null;
			List<String> emailList = null;

			// The checkbox state is read once here. It decides further down whether log text goes
			// into the mail body.
			boolean advancedFeatures = ((CheckBox) activity.findViewById(
					NPFog.d(2114104719))
			).isChecked();

			intent = new Intent().setAction(
					Intent.ACTION_SEND);

			// AndroidX uses one key, the support library another, so both
			// are set.
			final String EXTRA_CALLING_PACKAGE_ANDROIDX =
					"androidx.core.app.EXTRA_CALLING_PACKAGE";
			final String EXTRA_CALLING_PACKAGE_NON_ANDROIDX =
					"android.support.v4.app.EXTRA_CALLING_PACKAGE";
			String packageName = activity.getPackageName();
			intent.putExtra(EXTRA_CALLING_PACKAGE_ANDROIDX, packageName);
			intent.putExtra(EXTRA_CALLING_PACKAGE_NON_ANDROIDX, packageName);

			int flag = 0x80000;  // Intent.FLAG_ACTIVITY_NEW_DOCUMENT
			intent.addFlags(flag);
			Activity callingActivity = null;
			Context context = activity;
			// Walks down the wrapper chain and stops at the first Activity. When one is found, its
			// component is added as the calling activity under both keys.
			while (context instanceof ContextWrapper) {
				if (context instanceof Activity) {
					callingActivity = (Activity) context;
					break;
				}
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (callingActivity != null) {
				ComponentName callingActivityComponent =
						callingActivity.getComponentName();
				final String EXTRA_CALLING_ACTIVITY_ANDROIDX =
						"androidx.core.app.EXTRA_CALLING_ACTIVITY";
				final String EXTRA_CALLING_ACTIVITY_NON_ANDROIDX =
						"android.support.v4.app.EXTRA_CALLING_ACTIVITY";
				intent.putExtra(
						EXTRA_CALLING_ACTIVITY_ANDROIDX,
						callingActivityComponent);
				intent.putExtra(
						EXTRA_CALLING_ACTIVITY_NON_ANDROIDX,
						callingActivityComponent);
			}

			intent.setType("message/rfc822");
			emailList = new ArrayList<>();

			emailList.add("support@vendor.example");
			String versionName;
			try {
				String manufacturer = Build.MANUFACTURER;
				versionName = Build.MODEL;
				// Prefixes the manufacturer only when the model does not already start with it.
				// Manufacturer "Acme" with model "X1" gives "Acme X1", and model "Acme X1" stays
				// as it is.
				if (!versionName.startsWith(manufacturer)) {
					versionName = manufacturer + " " + versionName;
				}
			} catch (Exception e) {
				versionName = "?";
			}
			String proString = "[PRO]";
			String spVersion = "[SP]";
			String advancedString = "?", subject, ti;
			try {
				SharedStateHolder ssh = new SharedStateHolder(
						activity.
								getApplicationContext(),
						Diagnostics.getInstance(),
						MyZalriTorApp.
								getActivationStore()
				);
				// "A" or "N" shows the activation state. If building the holder throws, the marker
				// stays "?".
				advancedString = ssh.isActive() ? "A" : "N";
			} catch (Exception ignored) {
			}
			String MESSAGE_BASE_CODE = "867";
			ti = activity.getString(NPFog.d(2115743174));
			// The subject comes out like "[SP][PRO][Acme X1 A][867] " followed by the localized
			// title string.
			subject = spVersion
					+ proString
					+ "["
					+ versionName
					+ " "
					+ advancedString
					+ "]["
					+ MESSAGE_BASE_CODE
					+ "] "
					+ ti;
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);

			if (advancedFeatures) {
				DiagnosticsReporter reporter = DiagnosticsReporter.getInstance();
				Diagnostics.getInstance();
				// The current log is written to a file first, so the cache scan below can pick it
				// up as the newest file.
				reporter.writeLogToFile(activity);
				File[] files = activity.getCacheDir().listFiles(
						new DiagnosticsFileFilter());
				File newestFile = null;

				if (files != null) {
					for (File f : files) {
						// The comparison is strict, so when two files have the same timestamp the
						// first one listed is kept.
						if (newestFile == null
								|| f.lastModified() >
								newestFile.lastModified()) {
							newestFile = f;
						}
					}
				}
				if (newestFile != null) {
					FileReader fileReader = new FileReader(newestFile);
					StringBuilder stringBuilder = new StringBuilder();

					String line;
					try (BufferedReader bufferedReader =
							new BufferedReader(fileReader)) {
						while ((line = bufferedReader.readLine()) != null) {
							stringBuilder.append(line).append("\n");
						}
					}
					line = stringBuilder.toString();
					// Only the last 60000 characters are sent.
					if (line.length() > 60000) {
						// Keeps the tail of the log. A 75000-character log becomes
						// substring(15000), which is its last 60000 characters.
						line = line.substring(line.length() - 60000);
					}
					intent.putExtra(Intent.EXTRA_TEXT,
							(CharSequence) ("---DIAGNOSTICS--\n" + line));
				}
			}

			/// Add other email addresses from intent.
			String[] aLists = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
			// The support address goes first, followed by any addresses the intent already
			// carries.
			final int length =
					(aLists == null ? 0 : aLists.length) + emailList.size();
			String[] newA = new String[length];
			emailList.toArray(newA);
			if (aLists != null) {
				System.arraycopy(
						aLists, 0, newA, emailList.size(), aLists.length);
			}
			intent.putExtra(Intent.EXTRA_EMAIL, newA);

			intent.setAction(Intent.ACTION_SEND);
			// Removing the stream extra and the clip data, and clearing the read-URI grant flag,
			// makes the mail carry only text. No file attachment or URI permission goes to the
			// mail app.
			intent.removeExtra(Intent.EXTRA_STREAM);
			intent.setClipData(null);

			int ALL_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION;
			intent.setFlags(intent.getFlags() & ~ALL_FLAGS);
			// A chooser with a null title lets the user pick the mail app.
			activity.startActivity(
					Intent.createChooser(
							intent,
							null));
		} catch (Exception e) {
			Diagnostics.
					getInstance().logException("send diag", e);
		}
	}

	private void adsConsentLinkClick() {
		try {
			// This listener is handed to ConsentTask with code 1, and any failure to show the form
			// is logged.
			ConsentForms.showOptions(activity,
					new ConsentTask(
							1, this));

		} catch (Exception e) {
			Diagnostics.
					getInstance().logException("adsConsentLink", e);
		}
	}

	private void gotoGoogleTTSClick() {
		try {
			final String playGoogleComTTL =
					"https://play.google.com/store/apps/" +
							"details?id=com.google.android.tts";
			Uri uri = Uri.parse(playGoogleComTTL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			Diagnostics.getInstance().
					logException("Error going to google tts", e);
		}
	}

	private void voiceDataSupportClick() {
		try {
			Intent installIntent =
					new Intent();

			installIntent.setAction(
					android.speech.tts.TextToSpeech.
							Engine.ACTION_INSTALL_TTS_DATA);
			// Tying the intent to that one package means a device without it throws
			// ActivityNotFoundException, which gets logged.
			installIntent.setPackage("com.google.android.tts");

			activity.
					startActivity(installIntent);
		} catch (Exception e) {
			Diagnostics.getInstance().
					logException(
							"open voice data " +
									"support tip", e);
		}
	}

	private void accountDeleteLinkClick() {
		try {
			Uri uri = Uri.parse(
					"https://www.vendor.example/apps-privacy/" +
							"data-delete-sp.html");
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

			// Request code 104 is what the host activity gets back in onActivityResult when the
			// browser returns.
			activity.startActivityForResult(
					viewIntent,
					104);
		} catch (Exception e) {
			// Do nothing if activity can't be started.
		}
	}

	private void checkPrivacyLinkClick() {
		try {
			Uri uri = Uri.parse(
					"https://vendor.example/mobile-applications-policy-sp.html");
			// Failures here are ignored without logging, the same as for the store link in the
			// switch.
			activity.startActivity(
					new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			// Do nothing if activity can't be started.
		}
	}

}
