/*
 * Handles the clock-announcement alarm. When the clock-announce setting is on, the receiver asks
 * ZalriTorService to run the clock announce action and then reschedules the alarm. The nested
 * worker starts the same action from WorkManager after a short pause.
 */
package my.zalritor.app.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.system.ZalriTorService;

import unnamed.MultiTypeHolder;
import unnamed.ZalriTorUtils;

public class ScheduleAlarmReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// With the setting off, nothing is started and the alarm is not rescheduled, so the
			// chain of alarms stops here.
			if (MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context).clockAnnounce) {
				final Context appContext = context.getApplicationContext();
				// Its own try means a failed service start is only logged and the reschedule below
				// still runs.
				try {
					ZalriTorService
							.startServiceWithExtras(
									appContext.getApplicationContext(),
									"my.zalritor.service.clock.announce",
									Collections.<String, String> emptyMap());
				} catch (final Exception e) {
					MultiTypeHolder.getInstance().logMessageWithPrefix(
							"schedule aloud time work", true);
				}
				ZalriTorUtils.rescheduleAlarm(context, false);
			}
		} catch (final Exception e) {
			MultiTypeHolder
					.getInstance()
					.logExceptionWithPrefix("schedule clock announce", e);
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
				// Waits 2 seconds before flushing and starting the service; an interrupt lands in
				// the catch below.
				Thread.sleep(2000L);
				MultiTypeHolder.getInstance().flush();
				ZalriTorService
						.startServiceWithExtras(
								getApplicationContext(),
								"my.zalritor.service.clock.announce",
								Collections.<String, String> emptyMap());
			} catch (final Exception e) {
				MultiTypeHolder holder = MultiTypeHolder.getInstance();
				holder.logMessageWithPrefix("speak time work", true);
			}
			// Success is returned even after a caught failure, so WorkManager does not retry this
			// run.
			return Result.success();
		}
	}
}
