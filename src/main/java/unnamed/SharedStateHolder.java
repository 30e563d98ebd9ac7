/*
 * Keeps a newest-first queue of QueueItem objects with a movable selection, and separately decides
 * from loaded settings whether the app should currently act. The three Object fields change role
 * with the constructor: after the int constructor (other than 8) primary is the queue, secondary
 * the selected item and tertiary the last removed item. After the Context constructor they hold
 * the context, the settings loader and the logger used by isActive. Queue methods synchronize on
 * the instance, so a selection moved by getPrevious or selectNext stays consistent with the list
 * it indexes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public final class SharedStateHolder {
    /**
     * Assigned nowhere in this class; getInstance uses cachedInstance instead.
     */
    public static SharedStateHolder sharedInstance;

    /**
     * Lazily created by getInstance in queue mode; the null check is not synchronized.
     */
    public static SharedStateHolder cachedInstance;

    public Object primary;

    public Object secondary;

    public Object tertiary;

    /**
     * The marker argument only selects this overload; all three fields start null.
     */
    public SharedStateHolder(byte marker) {
        primary = null;
        secondary = null;
        tertiary = null;
    }

    /**
     * Only 8 builds three ArrayLists; every other value, such as the 3 passed by getInstance,
     * makes primary the LinkedList the queue methods cast it to.
     */
    public SharedStateHolder(int i) {
        switch (i) {
            case 8:
                primary = new ArrayList();
                secondary = new ArrayList();
                tertiary = new ArrayList();
                return;
            default:
                primary = new LinkedList();
                return;
        }
    }

    public SharedStateHolder(Context context, MultiTypeHolder holder, CallbackHolder callback) {
        primary = context;
        tertiary = holder;
        secondary = callback;
    }

    public static SharedStateHolder getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new SharedStateHolder(3);
        }
        return cachedInstance;
    }

    /**
     * Treats the period as start inclusive and end exclusive. For 22:00 to 06:00, 03:00 fails the
     * 22:00 to 23:59:59 half but lies in the 00:00 to 06:00 half, so it counts as inside.
     */
    public static boolean isWithinPeriod(TimeOfDay now, TimeOfDay startTime, TimeOfDay endTime) {
        if (now.isSameAs(startTime))
            return true;
        if (now.isSameAs(endTime))
            return false;
        // Start at or before end means a same-day period, checked directly.
        if (!startTime.isAfter(endTime))
            return !now.isBefore(startTime) && now.isBefore(endTime);
        // the period wraps past midnight: check both halves
        if (isWithinPeriod(now, startTime, new TimeOfDay(23, 59, 59)))
            return true;
        return isWithinPeriod(now, new TimeOfDay(0, 0, 0), endTime);
    }

    public synchronized void removeStale() {
        Iterator iterator = ((LinkedList) primary).iterator();
        while (iterator.hasNext()) {
            if (!((QueueItem) iterator.next()).isStillValid()) {
                iterator.remove();
            }
        }
    }

    public synchronized QueueItem getLastRemoved() {
        return (QueueItem) tertiary;
    }

    /**
     * Returns false in silent or vibrate mode when silentMode is set. With none of the time,
     * headset or wifi limits set it returns true; otherwise any one limit that holds makes it
     * true. Settings that fail to load or an unexpected error give true.
     */
    public boolean isActive() {
        Context context = (Context) primary;
        ActivationSettings settings;
        try {
            settings = ((CallbackHolder) secondary).loadSettings(context);

            if (settings.silentMode) {
                try {
                    AudioManager audio =
                            (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        return false;
                    }
                    if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        return false;
                    }
                } catch (Exception e) {
                    // ringer state unavailable; carry on with the other checks
                }
            }
        } catch (Exception e) {
            ((MultiTypeHolder) tertiary).logException("isactive", e);
            // The whole settings load is inside this try, so an error here activates rather than
            // blocks.
            return true;
        }

        try {
            // The time and headset checks only return true, falling through when they fail, so the
            // limits act as alternatives.
            if (settings.wifiOnly || settings.timeEnabled || settings.headsetOnly) {

                if (settings.timeEnabled) {
                    Date d = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    TimeOfDay now = new TimeOfDay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);

                    if (isWithinPeriod(now, settings.timeFrom, settings.timeTo)) {
                        return true;
                    }
                }

                if (settings.headsetOnly) {
                    try {
                        AudioManager audio =
                                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                        if (audio.isWiredHeadsetOn() || audio.isBluetoothScoOn()) {
                            return true;
                        }

                        if (audio.isBluetoothA2dpOn()) {
                            return true;
                        }
                    } catch (Exception e) {
                        MultiTypeHolder.getInstance().logException("checking headset", e);
                    }
                }

                // Reached only when time and headset did not match; without wifiOnly nothing else
                // can allow activity.
                if (!settings.wifiOnly) {
                    return false;
                }
                try {
                    ConnectivityManager cm =
                            (ConnectivityManager) context.getSystemService(
                                    Context.CONNECTIVITY_SERVICE);

                    NetworkInfo nw = cm.getActiveNetworkInfo();

                    if (nw == null || !nw.isConnected()) {
                        return false;
                    }

                    if (nw.getType() != ConnectivityManager.TYPE_WIFI) {
                        return false;
                    }
                } catch (Exception e) {
                    MultiTypeHolder.getInstance().logException("wifi?", e);
                    // A wifi check that throws counts as not on wifi.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            ((MultiTypeHolder) tertiary).logException("isactive", e);
            return true;
        }
    }

    /**
     * Index 0 holds the most recently pushed item.
     */
    public QueueItem getFirst() {
        synchronized (this) {
            if (!((LinkedList) primary).isEmpty()) {
                return (QueueItem) ((LinkedList) primary).get(0);
            }
        }
        return null;
    }

    public synchronized QueueItem getCurrent() {
        return (QueueItem) secondary;
    }

    /**
     * Only the first item with a matching id is marked; it is removed as well when it is no longer
     * valid, which also updates the selection and last removed item.
     */
    public synchronized void markHandled(String s) {
        QueueItem temp = null;
        Iterator i = ((LinkedList) primary).iterator();
        while (i.hasNext()) {
            QueueItem qi = (QueueItem) i.next();
            if (qi.getId().equals(s)) {
                qi.handled = true;
                if (!qi.isStillValid()) {
                    temp = qi;
                }
                break;
            }
        }
        if (temp != null) {
            removeItem(temp);
        }
    }

    public synchronized void selectPrevious() {
        if (((LinkedList) primary).isEmpty()) {
            return;
        }

        QueueItem temp = (QueueItem) secondary;

        if (temp == null) {
            return;
        }

        int index = ((LinkedList) primary).indexOf(temp);

        if (index == -1) {
            return;
        }

        if (index > 0) {
            temp = (QueueItem) ((LinkedList) primary).get(index - 1);
            secondary = temp;
        }
    }

    /**
     * Scans from the newest item and stops at the first handled one, on the view that older items
     * were already dealt with. An unhandled CallItem found first is selected and returned;
     * otherwise the selection walks toward newer items.
     */
    public synchronized QueueItem findNext() {
        for (int i = 0; i < ((LinkedList) primary).size(); i++) {
            QueueItem wrk = (QueueItem) ((LinkedList) primary).get(i);

            if (wrk.handled) break;
            if (wrk instanceof CallItem) {
                secondary = wrk;
                return wrk;
            }
        }
        return previousUnhandled();
    }

    /**
     * Each getPrevious call moves the selection one step toward the front, so handled items are
     * skipped and null comes back once index 0 is passed.
     */
    public synchronized QueueItem previousUnhandled() {
        QueueItem temp;

        do {
            temp = getPrevious();
        } while (temp != null && temp.handled);

        return temp;
    }

    /**
     * Previous means one index lower, the next newer item. With no selection, or one no longer in
     * the list, it jumps to the oldest item; from the newest it returns null and leaves the
     * selection in place.
     */
    public QueueItem getPrevious() {
        QueueItem temp;
        int index;
        synchronized (this) {
            if (((LinkedList) primary).isEmpty()) {
                return null;
            }
            temp = (QueueItem) secondary;

            if (temp == null) {
                // nothing selected yet: start at the last item
                temp = (QueueItem) ((LinkedList) primary).get(((LinkedList) primary).size() - 1);
                secondary = temp;
                return temp;
            }

            index = ((LinkedList) primary).indexOf(temp);
            if (index == 0) return null;

            if (index == -1) {
                // if the object is not in the list
                // set to the lastitem
                temp = (QueueItem) ((LinkedList) primary).get(((LinkedList) primary).size() - 1);
                secondary = temp;
            } else {
                // set to the previous one in the list
                temp = (QueueItem) ((LinkedList) primary).get(index - 1);
                secondary = temp;
            }
        }
        return temp;
    }

    /**
     * New items go to the front; when a push makes the size 21, the oldest at the end is dropped,
     * keeping at most 20.
     */
    public void push(QueueItem qi) {

        synchronized (this) {
            ((LinkedList) primary).add(0, qi);
            if (((LinkedList) primary).size() > 20) {
                ((LinkedList) primary).remove(((LinkedList) primary).size() - 1);
            }
        }
    }

    /**
     * Moves the selection one step toward older items, staying put at the end or when nothing
     * valid is selected.
     */
    public synchronized void selectNext() {
        if (((LinkedList) primary).isEmpty()) {
            return;
        }

        QueueItem temp = (QueueItem) secondary;
        if (temp == null) return;
        int index = ((LinkedList) primary).indexOf(temp);
        if (index == -1) {
            return;
        }

        if (index < ((LinkedList) primary).size() - 1) {
            temp = (QueueItem) ((LinkedList) primary).get(index + 1);
            secondary = temp;
        }
    }

    /**
     * Clearing a removed selection lets getPrevious restart from the oldest item instead of
     * looking up a missing one.
     */
    public synchronized void removeItem(QueueItem i) {
        synchronized (this) {

            if ((QueueItem) secondary == i) secondary = null;

            // Remembered for getLastRemoved even when the item was not in the list.
            this.tertiary = i;
            ((LinkedList) primary).remove(i);
        }
    }

}
