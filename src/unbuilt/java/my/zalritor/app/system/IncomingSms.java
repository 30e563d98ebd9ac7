package my.zalritor.app.system;

import a5.ScreenWaker;
import a5.AnnounceOptions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import my.zalritor.app.MyZalriTorApp;

/**
 * Announces incoming SMS messages when announcing either the sender or the contents is enabled.
 */
public class IncomingSms extends BroadcastReceiver {

	/**
	 * Sends one service request per PDU, so a message split into several parts is announced part
	 * by part.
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
			context.startService(announce);
		}
	}


	private void handleSmsAnnounce(Context c, Intent i) {
		try {
			AnnounceOptions options = MyZalriTorApp.getSettingsRepository().loadAnnounceOptions(c);
			// Either option alone is enough; the service gets both sender and contents.
			if(!options.isSmsSenderAnnounceEnabled() && !options.isSmsContentsAnnounceEnabled()) {
				return;
			}

			ScreenWaker screenWaker = new ScreenWaker();
			screenWaker.wake(c);

			Bundle bundle = i.getExtras();
			if (bundle == null)
				return;

			Object[] messages = (Object[]) bundle.get("pdus");
			this.announceSmsMessages(c, messages);
		} catch (Exception e) {
			// Errors are reported instead of thrown out of the receiver.
			MyZalriTorApp.getErrorReporter().report(c, "handle sms announce", true, e);
		}
	}


	@Override
	public void onReceive(Context c, Intent i) {
		this.handleSmsAnnounce(c, i);
	}

}
