/*
 * Reacts to phone-state broadcasts when the announcement feature is enabled. It first wakes the
 * screen. On ringing, it sends the caller's number to ZalriTorService to be announced, and on
 * off-hook it tells the service to stop. The first real ringing number can also replace the stored
 * placeholder number in the saved config. Every failure is caught and logged through Diagnostics,
 * so the receiver itself never throws.
 */
package my.zalritor.app.system;

import a5.ScreenWaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;



import my.zalritor.app.MyZalriTorApp;

import unnamed.AnnouncementSettings;
import unnamed.ConfigSnapshot;
import unnamed.Diagnostics;
import unnamed.PrefsProvider;


public class IncomingCall extends BroadcastReceiver {

	/**
	 * From API 26 a service started from the background must be started as a foreground service,
	 * so the newer call is used there, while older versions use plain startService.
	 */
	private void startAnnounceService(Context context, Intent i) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.getApplicationContext().startForegroundService(i);
		} else {
			context.getApplicationContext().startService(new Intent(i));
		}
	}

	// remembers the first real incoming number in place of the default test number
	private void saveTestNumber(String number, Context context) {
		try {
			if (!TextUtils.isEmpty(number)) {
				PrefsProvider appSettingsRepo = MyZalriTorApp.getSettingsManager();
				ConfigSnapshot settings = appSettingsRepo.getConfig(context);
				// The number is replaced only while the stored text still equals this literal, so
				// after the first save a user-chosen number is left untouched.
				if ("555 1234".equals(settings.numberText)) {
					settings.numberText = number;
					appSettingsRepo.saveConfig(settings, context);
				}
			}
		} catch (Exception e) {
			// A failed save is logged and swallowed, so it cannot disturb the announcement that
			// was already started.
			Diagnostics.getInstance().logException("save test number", e);
		}
	}

	@Override
	public void onReceive(Context c, Intent i) {
		try {
			// Broadcasts with any other action are ignored.
			if(!"android.intent.action.PHONE_STATE".equals(i.getAction())) {
				return;
			}
			AnnouncementSettings options = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(c);
			// With the feature switched off, the method returns before the screen is woken.
			if(!options.zalriTorOn) {
				return;
			}

			ScreenWaker screenWaker = new ScreenWaker();
			screenWaker.wake(c);

			String callState = i.getStringExtra(TelephonyManager.EXTRA_STATE);
			if(TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
				String phoneNumber = i.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				// Without a number there is nothing to announce, so no service intent is sent.
				if (phoneNumber == null)
					return;

				Intent zalriTorServIntent = new Intent(c, ZalriTorService.class);
				zalriTorServIntent.setAction("my.zalritor.service.call.announce");
				zalriTorServIntent.putExtra("my.zalritor.service.call.number", phoneNumber);
				this.startAnnounceService(c, zalriTorServIntent);

				// This runs after the service start, so the announcement does not wait on the
				// settings write.
				this.saveTestNumber(phoneNumber, c);

			} else if(callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				// nothing to do when the phone goes idle
			} else if(callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				Intent zalriTorServIntent = new Intent(c, ZalriTorService.class);
				// Picking up the call sends the stop action, so the service can end an ongoing
				// announcement.
				zalriTorServIntent.setAction("my.zalritor.service.call.announce.stop");
				this.startAnnounceService(c, zalriTorServIntent);
			}
		} catch (Exception e) {
			Diagnostics.getInstance().logException("handle incoming call", e);
		}

	}

}
