/*
 * Gathers small callbacks behind one class; each casts target to the object it serves: the speech
 * service for the media and error callbacks, the start screen for refreshMainState, and a
 * FilterInputListener for addPhrase. As the activation store, target instead caches the loaded
 * ActivationSettings. loadSettings fills it from the default preferences, and saveSettings writes
 * the values and empties the cache, so the next load reads them again. A holder must be used only
 * in the role its target fits, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;

import com.kapron.ap.zalritor.R;

import java.util.Objects;

import my.zalritor.app.ActivationSettingsActivity;
import my.zalritor.app.MainActivity;
import my.zalritor.app.TextFilterActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

// One class for many small callbacks; kind selects the behaviour where a method serves several.
public final class CallbackHolder implements Notifier, FilterEntry {
    public final int kind;

    /**
     * Not final: loadSettings and saveSettings replace it, and they do so while holding the
     * holder's lock.
     */
    public Object target;

    public CallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void updateMedia(QueueItem item, int state) {
        ZalriTorService zalriTorService = (ZalriTorService) this.target;
        try {
            // The title is a fixed resource string; the album field carries the source of the item
            // being spoken.
            String title = zalriTorService.getString(NPFog.d(2115743174));
            String source;
            // The source label depends on the item's type: a resource string for calls, SMS,
            // notifications and the clock, the feed name for RSS, and the item's text for any
            // other type; with no item it is a dash.
            if (item != null) {
                if (item instanceof CallItem) {
                    source = zalriTorService.getString(NPFog.d(2115743031));
                } else if (item instanceof SmsItem) {
                    source = zalriTorService.getString(NPFog.d(2115743029));
                } else if (item instanceof NotificationItem) {
                    source = zalriTorService.getString(NPFog.d(2115743026));
                } else if (item instanceof ClockItem) {
                    source = zalriTorService.getString(NPFog.d(2115743028));
                } else if (item instanceof RssItem) {
                    source = ((RssItem) item).feedName;
                } else {
                    source = item.toString();
                }
            } else {
                source = "-";
            }

            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, source);
            // Artwork is added only above API 31, from a cached bitmap of the banner.
            if (Build.VERSION.SDK_INT > 31) {
                metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, BitmapCache.loadCachedBitmap(R.drawable.not_art_nsc_banner_sm, zalriTorService, "notification_main_2"));
            }

            MediaMetadataCompat mediaMetadataCompat = metadataBuilder.build();
            zalriTorService.mediaSession.setMetadata(mediaMetadataCompat);
            // The session is activated on the first update; later calls leave it active.
            if (!zalriTorService.mediaSession.isActive()) {
                zalriTorService.mediaSession.setActive(true);
            }

            zalriTorService.updateNotification(source, state);

            // On the first playing state, silence is played once and warmedUp is set, so later
            // plays skip this step.
            if (state == PlaybackState.STATE_PLAYING && !zalriTorService.speechController.warmedUp) {
                zalriTorService.playSilence();
                zalriTorService.speechController.warmedUp = true;
            }

            // The playback state is updated last, after the metadata and the notification.
            zalriTorService.updatePlaybackState(state);
        } catch (Exception e) {
            // A failure is logged as a warning and the rest of the update is skipped.
            MultiTypeHolder logHolder = MultiTypeHolder.getInstance();
            logHolder.logWarning("supdmedia", e);
        }
    }

    @Override
    public void onTtsError() {
        ZalriTorService zalriTorService = (ZalriTorService) this.target;

        // A speech engine error refreshes the service's media metadata and logs the event.
        zalriTorService.updateMediaMetadata();

        MultiTypeHolder logHolder = MultiTypeHolder.getInstance();
        logHolder.logEvent("ttsinitfailed", true);
    }

    /**
     * Synchronized with saveSettings, so a load never interleaves with the cache being emptied. It
     * returns the cached object itself, so a caller that changes fields changes the cache too,
     * until saveSettings runs.
     */
    public synchronized ActivationSettings loadSettings(Context context) {
        ActivationSettings cached = (ActivationSettings) this.target;
        if (cached != null) {
            return cached;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ActivationSettings settings = new ActivationSettings();
        // Times are stored as minutes of the day, so the defaults 1080 and 1380 are 18:00 and
        // 23:00.
        settings.timeFrom = TimeOfDay.fromMinutes(defaultSharedPreferences.getLong("activation.time.from", 1080L));
        settings.timeTo = TimeOfDay.fromMinutes(defaultSharedPreferences.getLong("activation.time.to", 1380L));
        settings.timeEnabled = defaultSharedPreferences.getBoolean("activation.time", false);
        // Silent mode defaults to true; the time, headset and wifi switches default to false.
        settings.silentMode = defaultSharedPreferences.getBoolean("activation.silent.mode.2", true);
        settings.headsetOnly = defaultSharedPreferences.getBoolean("activation.headset", false);
        settings.wifiOnly = defaultSharedPreferences.getBoolean("activation.wifi.connected", false);
        this.target = settings;
        return settings;
    }

    /**
     * Writes every field even if only one changed; apply stores them in the background, while the
     * cache is emptied at once.
     */
    public synchronized void saveSettings(ActivationSettings settings, ActivationSettingsActivity context) {
        SharedPreferences.Editor editorEdit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editorEdit.putBoolean("activation.time", settings.timeEnabled);
        editorEdit.putBoolean("activation.wifi.connected", settings.wifiOnly);
        editorEdit.putBoolean("activation.headset", settings.headsetOnly);
        editorEdit.putBoolean("activation.silent.mode.2", settings.silentMode);
        editorEdit.putLong("activation.time.from", settings.timeFrom.getMinuteOfDay());
        editorEdit.putLong("activation.time.to", settings.timeTo.getMinuteOfDay());
        editorEdit.apply();
        // the next load reads the stored values again
        this.target = null;
    }

    @Override
    public void onEngineUnavailable() {
        try {
            MultiTypeHolder logHolder = MultiTypeHolder.getInstance();
            Objects.toString(((ZalriTorService) this.target).mediaSession);
            synchronized (logHolder) {
            }
        } catch (Exception e) {
            MultiTypeHolder logHolder = MultiTypeHolder.getInstance();
            ((ZalriTorService) this.target).getApplicationContext();
            logHolder.logError("tts init failed", e);
        }
    }

    /**
     * Stopping only refreshes the media metadata.
     */
    public void onStop() {
        ZalriTorService zalriTorService = (ZalriTorService) this.target;
        zalriTorService.updateMediaMetadata();
    }

    /**
     * Called for the start screen. It cancels the pending timeout, then shows the ads consent when
     * the startup task's holder still references an object, and otherwise aborts startup; any
     * failure also aborts.
     */
    public void refreshMainState() {
        MainActivity mainActivity = (MainActivity) this.target;
        try {
            try {
                Handler handler = mainActivity.timeoutHandler;
                if (handler != null) {
                    // Removing all callbacks and messages stops the timeout from firing after this
                    // step; a failure here is ignored so the rest still runs.
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception unused) {
            }

            int status = mainActivity.startupTask.getStatus();
            // When the startup task's status is 3, a refresh is flagged as pending in the
            // engagement tracker.
            if (status == 3) {
                EngagementTracker.get(mainActivity.getApplicationContext()).pendingRefresh = true;
            }

            // A live reference lets startup go on to the ads consent; a cleared one ends startup.
            if (mainActivity.startupTask.holder.reference.get() != null) {
                mainActivity.showAdsConsent();
                return;
            }
            mainActivity.abortStartup();
        } catch (Exception e) {
            MultiTypeHolder logHolder = MultiTypeHolder.getInstance();
            logHolder.logError("", e);
            mainActivity.abortStartup();
        }
    }

    @Override
    public void addPhrase(String s) {
        try {
            // Null or empty text adds nothing, but the list below is refreshed either way; other
            // text is stored trimmed.
            if (s != null) {
                if (!s.isEmpty()) {
                    String strTrim = s.trim();
                    MultiRoleHelper multiRoleHelper = MultiRoleHelper.getInstance();
                    TextFilterActivity textFilterActivity = ((FilterInputListener) this.target).activity;
                    // The add and the save happen under the helper's lock, so no other change to
                    // the skip list can land between them; saveSkipConfig is given the helper's
                    // primary field.
                    synchronized (multiRoleHelper) {
                        multiRoleHelper.getSkipConfig(textFilterActivity).filters.add(strTrim);
                        multiRoleHelper.saveSkipConfig((SkipConfig) multiRoleHelper.primary, textFilterActivity);
                    }
                }
            }

            ((FilterInputListener) this.target).activity.refreshFilterList();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("", e);
        }
    }
}
