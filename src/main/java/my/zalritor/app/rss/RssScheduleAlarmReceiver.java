/*
 * Handles the RSS-announcement alarm. When the RSS-announce setting is on, the receiver starts the
 * RSS announce action in ZalriTorService and reschedules the alarm through AlarmController. The
 * nested worker flushes the holder and starts the same action from WorkManager.
 */
package my.zalritor.app.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;

import unnamed.AlarmController;
import unnamed.MultiTypeHolder;

public class RssScheduleAlarmReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// When the setting is off, the alarm is neither served nor rescheduled.
			if (MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context).rssAnnounce) {
				// A failed start is only logged here, so the reschedule still happens.
				try {
					ZalriTorService.startServiceWithExtras(context,
							"my.zalritor.service.rss.announce",
							Collections.<String, String> emptyMap());
				} catch (final Exception e) {
					MultiTypeHolder.getInstance().logMessageWithPrefix(
							"schedule rss work", true);
				}
				AlarmController.rescheduleRssAlarm(context, false);
			}
		} catch (Exception e) {
			MultiTypeHolder
					.getInstance()
					.logExceptionWithPrefix("schedule rss announce", e);
		}
	}

	public static class ReadingSyncWorker extends Worker {
		public ReadingSyncWorker(final Context context,
				final WorkerParameters workerParams) {
			super(context, workerParams);
		}

		@Override
		public final Result doWork() {
			try {
				MultiTypeHolder.getInstance().flush();
				ZalriTorService
						.startServiceWithExtras(
								getApplicationContext(),
								"my.zalritor.service.rss.announce",
								Collections.<String, String> emptyMap());
			} catch (final Exception e) {
				MultiTypeHolder holder = MultiTypeHolder.getInstance();
				holder.logMessageWithPrefix("rss work", true);
			}
			// This is returned even when the start failed, so WorkManager does not retry.
			return Result.success();
		}
	}
}
