/*
 * Turns incoming SMS broadcasts into announcement requests when either SMS announcing or SMS
 * reading is enabled. It wakes the screen, takes the raw PDUs from the broadcast extras and starts
 * ZalriTorService once per PDU with the sender and body. Errors are logged rather than rethrown.
 */
package my.zalritor.app.system;

import a5.ScreenWaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.core.content.ContextCompat;

import my.zalritor.app.MyZalriTorApp;

import unnamed.AnnouncementSettings;
import unnamed.Diagnostics;

public class IncomingSms extends BroadcastReceiver {

	/**
	 * Each PDU gets its own service start, so a message delivered in several parts is announced
	 * part by part.
	 */
	private void announceSmsMessages(Context context, Object[] messages) {
		for (Object message : messages) {
			SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) message);
			String sender = smsMessage.getDisplayOriginatingAddress();
			String contents = smsMessage.getDisplayMessageBody();
			Intent announce = new Intent(context, ZalriTorService.class);
			announce.setAction("my.zalritor.service.sms.announce");
			announce.putExtra("my.zalritor.service.sms.number", sender);
			announce.putExtra("my.zalritor.service.sms.contents", contents);
			// ContextCompat calls startForegroundService on API 26 and later and startService
			// below that.
			ContextCompat.startForegroundService(context, announce);
		}
	}


	private void handleSmsAnnounce(Context c, Intent i) {
		try {
			AnnouncementSettings options = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(c);
			// Either setting is enough to go on; the broadcast is dropped only when both are off.
			if(!options.smsAnnounceOn && !options.smsRead) {
				return;
			}

			ScreenWaker screenWaker = new ScreenWaker();
			screenWaker.wake(c);

			Bundle bundle = i.getExtras();
			// A broadcast without extras carries no messages to announce.
			if (bundle == null)
				return;

			Object[] messages = (Object[]) bundle.get("pdus");
			this.announceSmsMessages(c, messages);
		} catch (Exception e) {
			Diagnostics.getInstance().logException("handle sms announce", e);
		}
	}


	@Override
	public void onReceive(Context c, Intent i) {
		// Delegating keeps all of the handling inside the try block of handleSmsAnnounce.
		this.handleSmsAnnounce(c, i);
	}

}
