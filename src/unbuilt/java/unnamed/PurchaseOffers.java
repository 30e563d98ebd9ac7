/*
 * Gathers several unrelated callbacks behind one type. It builds a Scheduler from a per-priority
 * JobConfig map, looks up message info only for GeneratedMessageBase subclasses, reads a monotonic
 * clock, and supplies empty lifecycle and event hooks. It also offers helpers that turn two points
 * into a straight-line Path and that read a package's signing signatures. The members share no
 * state and need no particular call order: each method works only from its arguments and
 * constants.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.kapron.ap.zalritor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import my.zalritor.app.MainScreenActivity;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.PaywallActivity;

import np.NPFog;

/**
 * The class has no instance fields, so the five shared instances behave alike and differ only by
 * identity.
 */
public class PurchaseOffers implements Configurable, Factory, Lifecycle, Provider2, Initializer {
    public static final PurchaseOffers primaryInstance = new PurchaseOffers();

    public static final PurchaseOffers secondaryInstance = new PurchaseOffers();

    public static final PurchaseOffers tertiaryInstance = new PurchaseOffers();

    public static final PurchaseOffers quaternaryInstance = new PurchaseOffers();

    public static final PurchaseOffers quinaryInstance = new PurchaseOffers();

    /**
     * Returns a new Path holding one straight segment. Because moveTo sets the start without
     * drawing, there is no segment from the origin. For example, (0,0) to (10,5) gives a single
     * diagonal that is 10 wide and 5 high.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }



    @Override
    public void onStart() {
        //Nothing to do
    }

    @Override
    public Message newMessageInfo(Class clazz) {
        // Returns null both for unsupported types and when building the message info fails.
        if (GeneratedMessageBase.class.isAssignableFrom(clazz)) {
            try {
                // Works through the default instance of the requested class. Any exception from
                // that lookup, from the create call or from the cast to Message is caught below,
                // so the method returns null instead.
                return (Message) GeneratedMessageBase.getDefaultInstance(
                                clazz.asSubclass(GeneratedMessageBase.class))
                        .create(3);
            } catch (Exception e) {
                Log2.logError("Unable to get message info for " + clazz.getName(), e);
            }
        } else {
            Log2.logWarning("Unsupported message type: " + clazz.getName());
        }

        return null;
    }

    @Override
    public boolean supportsMessage(Class clazz) {
        // Uses the same test as newMessageInfo, so true means newMessageInfo will try a lookup
        // rather than log the unsupported-type warning.
        return GeneratedMessageBase.class.isAssignableFrom(clazz);
    }

    /**
     * Ignores both the event and the boolean; no state is kept to update.
     */
    @Override
    public void onStateChanged(Event event, boolean state) {

    }

    /**
     * Ignores both the code and the info object.
     */
    @Override
    public void onEvent(int eventCode, Object eventInfo) {

    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when no package has that name. GET_SIGNATURES is the flag
        // that makes the returned PackageInfo fill its signatures array.
        return packageManager.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES)
                .signatures;
    }

    /**
     * Builds one JobConfig per priority. Returns null unless every Priority value has an entry, so
     * adding a Priority value without a config here makes this return null.
     */
    @Override
    public Object get() {
        Clock2 app = new Clock2();
        HashMap priorityConfigMap = new HashMap();
        Set flags = Collections.emptySet();
        if (flags == null) {
            Log2.reportNullValue("Null flags");
            return null;
        } else {
            // Values are in milliseconds: DEFAULT gets 30000 ms, which is 30 seconds, and 86400000
            // ms, which is 24 hours.
            JobConfig androidConfig =
                    new JobConfig(30000L, 86400000L, flags);
            priorityConfigMap.put(Priority.DEFAULT, androidConfig);
            if (flags == null) {
                Log2.reportNullValue("Null flags");
                return null;
            } else {
                // HIGHEST uses 1000 ms, one second, with the same 24-hour second value.
                androidConfig = new JobConfig(1000L, 86400000L, flags);
                priorityConfigMap.put(Priority.HIGHEST, androidConfig);
                if (flags == null) {
                    Log2.reportNullValue("Null flags");
                    return null;
                } else {
                    // Only VERY_LOW carries a flag, DEVICE_IDLE. The other two use the empty set.
                    Flag[] flagArray = new Flag[]{Flag.DEVICE_IDLE};
                    flags = Collections.unmodifiableSet(
                            new HashSet(Arrays.asList(flagArray))
                    );
                    if (flags == null) {
                        Log2.reportNullValue("Null flags");
                        return null;
                    } else {
                        // Both values are 24 hours.
                        androidConfig =
                                new JobConfig(86400000L, 86400000L, flags);
                        priorityConfigMap.put(Priority.VERY_LOW, androidConfig);
                        // Compares the count of distinct keys with the count of Priority values.
                        // With the three keys put above, a fourth Priority value would give 3 < 4
                        // and end in null.
                        if (priorityConfigMap.keySet().size() < Priority.values().length) {
                            Log2.reportIllegalState("Not all priorities have been configured");
                            return null;
                        } else {
                            Map eventCompressorMap = new HashMap();
                            // The Scheduler receives the Clock2 made at the start and the map
                            // holding DEFAULT, HIGHEST and VERY_LOW.
                            return new Scheduler(app, priorityConfigMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns time since boot, including deep sleep, not wall-clock time. It keeps rising even if
     * the user changes the clock.
     */
    @Override
    public long currentTimeMillis() {
        return SystemClock.elapsedRealtime();
    }





    /**
     * Reports every event as disabled.
     */
    @Override
    public boolean isEnabled(Event event)
    {
        // A constant false, so callers that check this before acting on an event never act.
        return false;
    }

}
