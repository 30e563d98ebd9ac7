/*
 * Receives notification-listener callbacks for posted and removed status bar notifications and
 * hands each one, tagged by event kind, to a NotificationTask run on a lazily created
 * single-thread executor. Because one worker thread serves both callbacks, tasks run one at a time
 * in the order the events arrived, off the callback thread. onDestroy stops that worker and clears
 * the field, so a later callback creates a fresh executor.
 */
package my.zalritor.app.system;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallNotificationUtils;
import unnamed.MultiTypeHolder;
import unnamed.NotificationTask;

public class NotificationListener  extends NotificationListenerService {

public CallNotificationUtils notificationProcessor;

  /**
   * Created on the first callback rather than in a constructor; stays null until a notification
   * event arrives.
   */
  public ExecutorService workerExecutor;

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {

        try
        {
            if (workerExecutor == null)
            {
                workerExecutor = Executors.newSingleThreadExecutor();
            }
            // The third argument tells the task which event occurred: 0 here for a posted
            // notification, 1 in onNotificationRemoved.
            workerExecutor.execute(new  NotificationTask(this, statusBarNotification, 0));
        }
        catch(Exception ex)
        { MultiTypeHolder.getInstance().logError("onnposted", ex);

        }



    }


    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

        try
        {
            if (workerExecutor == null)
            {

                workerExecutor = Executors.newSingleThreadExecutor();
            }
            workerExecutor.execute(new  NotificationTask(this, statusBarNotification, 1));
        }
        catch(Exception ex)
        { MultiTypeHolder.getInstance().logError("onnremoved", ex);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (workerExecutor != null)
        {
            try
            {
                // shutdownNow also discards any queued tasks that have not yet started.
                workerExecutor.shutdownNow(); // прерывает поток
            }
            catch(Exception ignore) {

            }
            // Clearing the field makes the null check in either callback build a new executor if
            // the service receives events again.
            workerExecutor = null;
        }
    }
}
