/*
 * A foreground Android service that speaks announcements for calls, messages, app notifications,
 * clock and feed items, and exposes itself as a media session so headset and notification buttons
 * can control playback. onCreate builds the media session and its playback-state builder before
 * posting the foreground notification, because that notification reads the session token.
 * onStartCommand promotes to foreground again, forwards media button key events to the session
 * controller, then maps the intent action to a delayed runnable on the main-thread handler. The
 * announce methods drop repeats of the same key within 5 seconds, push an item onto the shared
 * SharedStateHolder queue and restart the auto-stop timer before posting a ServiceTask. Transport
 * commands run as PlayerControlTask on the SpeechAnnouncer's executor.
 */
package my.zalritor.app.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.kapron.ap.zalritor.R;

import java.util.Map;

import my.zalritor.app.MainActivity;
import my.zalritor.app.MyZalriTorApp;

import np.NPFog;

import unnamed.AnnouncementSettings;
import unnamed.BitmapCache;
import unnamed.CallItem;
import unnamed.CallbackHolder;
import unnamed.ClockItem;
import unnamed.ConfigSnapshot;
import unnamed.MediaSessionCallback;
import unnamed.MultiTypeHolder;
import unnamed.NotificationItem;
import unnamed.PlayerControlTask;
import unnamed.RssAnnouncementTask;
import unnamed.ServiceActionRunnable;
import unnamed.ServiceTask;
import unnamed.SharedStateHolder;
import unnamed.SilenceCompletionListener;
import unnamed.SilenceErrorListener;
import unnamed.SilencePreparedListener;
import unnamed.SmsItem;
import unnamed.SpeechAnnouncer;
import unnamed.TaskRunnable3;

public class ZalriTorService extends Service  {

    /**
     * Set by playSilence and cleared by releaseSilencePlayer, which playSilence calls first, so
     * these methods keep at most one player alive.
     */
    public MediaPlayer silencePlayer = null;

    /**
     * Main-looper handler created in onCreate, used by onStartCommand to post delayed actions, and
     * cleared in onDestroy.
     */
    public Handler handler;

    public SpeechAnnouncer speechController;
    public MediaSessionCompat mediaSession;

    /**
     * Built lazily on the first clock announcement and reused afterwards.
     */
    public SharedStateHolder activationStatusChecker;

    /**
     * Each key and time pair records the last accepted announcement of one kind, with the time in
     * System.currentTimeMillis milliseconds, for the 5-second repeat filter.
     */
    public String lastAnnounceKey;
    public long lastAnnounceTime;

    public String lastCallKey;
    public long lastCallTime;

    public String lastSmsKey;
    public long lastSmsTime;

    /**
     * The action mask is set once in onCreate. Every later setState call reuses the builder, so
     * each published state carries the same actions.
     */
    public PlaybackStateCompat.Builder playbackStateBuilder;

    /**
     * Inactivity delay in milliseconds, 240000 ms being 4 minutes, before autoStopRunnable runs.
     */
    private final long timeOut = 240000;

    /**
     * Becomes null after shutdownService, which turns restartAutoStopTimer into a no-op.
     */
    public Handler autoStopHandler = new Handler(Looper.getMainLooper());

    /**
     * A single instance is posted by restartAutoStopTimer each time the countdown restarts.
     */
    public final ServiceTask autoStopRunnable = new ServiceTask(this,3);

    @Override
    public void onCreate() {

        // Every step sits in one try block, so a failure at any step skips all the steps after it
        // and is only logged.
        try {

            super.onCreate();

            createNotificationChannel();

            handler = new Handler(Looper.getMainLooper());

            mediaSession = new MediaSessionCompat(this, "ZalriTor");
            // handles media buttons, transport controls and queue commands
            mediaSession.setFlags(7);
            mediaSession.setActive(true);


            playbackStateBuilder = new PlaybackStateCompat.Builder();
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                    PlaybackStateCompat.ACTION_PLAY_PAUSE |
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                    PlaybackStateCompat.ACTION_PLAY |
                    PlaybackStateCompat.ACTION_PAUSE |
                    PlaybackStateCompat.ACTION_STOP);

            // Must come after playbackStateBuilder is filled, since updatePlaybackState copies its
            // action mask into every published state. Controllers see a paused state before any
            // announcement plays.
            updatePlaybackState(PlaybackState.STATE_PAUSED);

            // new Handler() binds to the current thread's looper. onCreate runs on the main
            // thread, so session callbacks arrive there.
            mediaSession.setCallback(new MediaSessionCallback(this), new Handler());

            // Must follow the media session setup, because buildNotification reads the session
            // token from mediaSession. Calling it inside onCreate also gets startForeground
            // in early after a startForegroundService call.
            promoteToForeground();

            speechController = new SpeechAnnouncer(getApplicationContext(),
                    MultiTypeHolder.getInstance(),
                    MyZalriTorApp.getSettingsManager(),
                    MyZalriTorApp.getSpeechConfigStore(),
                    new CallbackHolder(4, this));
            // The TTS engine is started separately from construction, after the announcer has its
            // settings and callback holder.
            speechController.initTts();

        }
        catch (Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logException("service on create", ex);

            } catch (Exception e) {}

        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is driven only by started intents.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Context context = getApplicationContext();

        String action = null;

        Bundle extras = null;

        try {

            // Runs on every command, so startForeground follows each startForegroundService call
            // made by startServiceWithExtras, whatever the action.
            promoteToForeground();

            if(intent != null)
            {action = intent.getAction();}

            if(intent != null)
            {extras = intent.getExtras();}

            // Forward media button presses to the session's controller
            if(mediaSession != null && intent != null
                    && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction())
                    && intent.hasExtra("android.intent.extra.KEY_EVENT"))
            {
                KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                if(keyEvent == null)
                {
                    // Thrown inside the try block, so it is only logged. It also skips the action
                    // dispatch below for that intent.
                    throw new IllegalArgumentException("KeyEvent may not be null");
                }
                mediaSession.getController().dispatchMediaButtonEvent(keyEvent);
            }

            // A null action and the two filter actions do nothing beyond the foreground promotion
            // and media button forwarding above. An announce action whose extras are null matches
            // no later branch, so it is ignored as well.
            if(action == null || action.equals("my.zalritor.service.action.filter.on") || action.equals("my.zalritor.service.action.filter.change")) {}
            else if(action.equals("my.zalritor.service.call.announce") && extras != null)

            {handler.postDelayed(new ServiceActionRunnable(this, context, extras, 0), 600);}


            else if(action.equals("my.zalritor.service.sms.announce") && extras != null)
            {handler.postDelayed(new ServiceActionRunnable(this, context, extras, 1), 200);}

            else if(action.equals("my.zalritor.service.package.announce") && extras != null)
            { handler.postDelayed(new ServiceActionRunnable(this, context, extras, 2), 200);}
            else if(action.equals("my.zalritor.service.genpackage.announce") && extras != null)
            {handler.postDelayed(new ServiceActionRunnable(this, context, extras, 3), 200);}
            else if(action.equals("my.zalritor.service.clock.announce"))
            { handler.postDelayed(new TaskRunnable3(this, context, 4, false), 200);}

            else if(action.equals("my.zalritor.service.rss.announce"))
            {handler.postDelayed(new RssAnnouncementTask(this, context , 1), 200);}
            else if(action.equals("my.zalritor.service.action.restart"))
            {this.handler.postDelayed(new ServiceTask(this, context), 200);}
            else if(action.equals("my.zalritor.service.call.announce.stop"))
            {
                // Unlike the other actions, this runs immediately instead of being posted with a
                // delay.
                stopSpeaking();
            }
            else if(action.equals("my.zalritor.service.action.filter.off"))
            {handler.postDelayed(new ServiceTask(this, 0), 200);}

        }
        catch (Exception ex)
        {

            try{
        MultiTypeHolder.getInstance().logException("service cmd ", ex);
            } catch (Exception e) {

            }

        }

        // The system will not recreate the service after killing it, unless new start intents are
        // still pending.
        return START_NOT_STICKY;
    }
    public final void promoteToForeground() {

        try {
            getString(NPFog.d(2115743174));
            // The notification starts with empty content text and the paused controls.
            Notification notification = buildNotification("", PlaybackState.STATE_PAUSED);

            int fsType = 0;
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                fsType = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            }

            if (android.os.Build.VERSION.SDK_INT >= 34) {
                // On API 29 and up, the media-playback foreground type is passed. The id 4312
                // matches updateNotification, so later updates replace this foreground
                // notification instead of adding a second one.
                ServiceCompat.startForeground(this, 4312, notification, fsType);
            } else if (android.os.Build.VERSION.SDK_INT >= 29 ) {
                ServiceCompat.startForeground(this, 4312, notification, fsType);
            } else {
                // Before API 29 there is no service type, so the plain two-argument form is used.
                startForeground(4312, notification);
            }
        } catch (Exception ex)
        {

            try{
        MultiTypeHolder.getInstance().logError("promote", ex);
            } catch (Exception e) {

            }

        }
    }
    /**
     * Publishes STOPPED while the session still exists, because updatePlaybackState dereferences
     * mediaSession. Only after that is the session released. Nulling autoStopHandler makes
     * later restartAutoStopTimer calls do nothing.
     */
    public final void shutdownService() {

        try {

            // Speech is stopped before STOPPED is published, so controllers do not see a stopped
            // state while audio still plays.
            this.stopSpeaking();

            updatePlaybackState(PlaybackState.STATE_STOPPED);

            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }

            if (autoStopHandler != null) {
                // Removes any pending autoStopRunnable, so the timer cannot fire again after
                // shutdown.
                autoStopHandler.removeCallbacksAndMessages(null);
                autoStopHandler = null;
            }

            // stopForeground(true) removes the notification. stopSelf then lets the system destroy
            // the service, which leads to onDestroy.
            stopForeground(true);
            stopSelf();

        } catch (Exception ex)
        {

            try{
        MultiTypeHolder.getInstance().logError("ssst", ex);

            } catch (Exception e) {

            }


        }
    }

    public final void announceCall(final Context context, String phoneNumber, String contactName)
    {
        if(phoneNumber == null)
            return;
        // The master switch in the announcement settings must be on, or calls are ignored.
        if(!MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context).zalriTorOn)
            return;
        try
        {
            // The check drops only a repeat of the same number and name within 5 seconds. For
            // example, a first call at t=1000 and a repeat at t=4000 gives 1000 > 4000-5000, so
            // the repeat is dropped. The same caller at t=7000 gives 1000 <= 2000, so it is
            // announced. A null contactName becomes the text "null" in the key.
            if(lastCallKey == null || lastCallTime <= System.currentTimeMillis() - 5000 || !lastCallKey.equals(phoneNumber + contactName))
            {

                lastCallTime = System.currentTimeMillis();
                lastCallKey = phoneNumber + contactName;

                CallItem item = new CallItem();
                item.number = phoneNumber;
                item.displayName = contactName;

                SharedStateHolder queue = SharedStateHolder.getInstance();
                queue.push(item);

                restartAutoStopTimer();

                android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

                // ServiceTask kind 1 is posted after only 10 ms, sooner than the 200 ms that
                // refreshAfterDelay uses for other items.
                mainHandler.postDelayed(new ServiceTask(this, 1), 10);
            }
        }
        catch(Exception ex)
        {
                MultiTypeHolder.getInstance().logException("handle call announce", ex);

        }
    }

    public final void announceSms(final Context context, final String phoneNumber, final String contactName, final String sms)
    {
        try
        {
            ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(context);

            if(!MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context).notificationAnnounce)
                return;
            // Only numbers in the configured allowed set get through. Other senders return before
            // the repeat-filter state is touched.
            if(!config.allowedKeys.contains(phoneNumber))
                return;
            // The key includes the message text, so a different message from the same sender
            // within 5 seconds is still announced.
            if(lastSmsKey == null || lastSmsTime <= System.currentTimeMillis() - 5000 || !lastSmsKey.equals(phoneNumber + contactName + sms))
            {
                lastSmsTime = System.currentTimeMillis();
                lastSmsKey = phoneNumber + contactName + sms;

            }
            else
            {
                return;
            }

            NotificationItem notification = new NotificationItem(phoneNumber, contactName, sms);

            SharedStateHolder queue = SharedStateHolder.getInstance();
            queue.push(notification);

            this.refreshAfterDelay();
        }
        catch(Exception ex)
        {
            MultiTypeHolder.getInstance().logException("handle new notification announce", ex);
        }
    }

    /**
     * Has no try/catch, so exceptions reach the caller. As in IncomingSms, announcing or reading
     * alone lets the SMS in. The same package and name within 5 seconds is dropped.
     */
    public final void announcePackage(final Context context,final String packageName, String apName)
    {
        AnnouncementSettings smsOptions = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context);
        if(!smsOptions.smsAnnounceOn && !smsOptions.smsRead)
            return;

        // The same 5-second test as announceCall, written as an early return: it exits only when
        // all three conditions hold.
        if(lastAnnounceKey != null && lastAnnounceTime > System.currentTimeMillis() - 5000 && lastAnnounceKey.equals(packageName + apName))
            return;
        lastAnnounceTime = System.currentTimeMillis();
        lastAnnounceKey = packageName +  apName;

        SmsItem item = new SmsItem();
        // The package name is stored in the number field and the app name in the text field.
        item.number = packageName;
        item.text = apName;

        SharedStateHolder queue = SharedStateHolder.getInstance();

        queue.push(item);

        this.refreshAfterDelay();
    }

    /**
     * Queues one clock item, only when the queue head is not already one, so a burst of clock
     * alarms collapses into one entry.
     */
    public final void announceTime(Context context)
    {
        ClockItem clockItem;

        try
        {

            if(!MyZalriTorApp.getSettingsManager().getAnnouncementSettings(context).clockAnnounce)
                return;

            if(this.activationStatusChecker == null)
            {
                this.activationStatusChecker = new SharedStateHolder(context, MultiTypeHolder.getInstance(), MyZalriTorApp.getActivationStore());
            }

            // Clock items are queued only while the activation check reports active. Otherwise the
            // call does nothing.
            if(this.activationStatusChecker.isActive())
            {

                clockItem = new ClockItem();

                // An empty queue also gets the clock item. When the head is already a ClockItem,
                // nothing is pushed.
                if(SharedStateHolder.getInstance().getFirst() == null || !(SharedStateHolder.getInstance().getFirst() instanceof ClockItem))
                {SharedStateHolder.getInstance().push(clockItem);}

                // Runs even when no item was pushed, so the timer restarts and the queue is
                // processed either way.
                this.refreshAfterDelay();

            }
        }
        catch(Exception ex)
        {MultiTypeHolder.getInstance().logException("handle new notification announce", ex);}
    }

    public final void refreshAfterDelay()
    {
        // Each new item restarts the countdown, so auto-stop measures 4 minutes from the latest
        // queued announcement.
        this.restartAutoStopTimer();
        android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        mainHandler.postDelayed(new ServiceTask(this, 2), 200);
    }

    public final void pauseSpeech()
    {
        try
        {
            // Runs on the announcer's own executor, not the main thread. Unlike the skip methods,
            // pausing does not restart the auto-stop timer. A null speechController raises an
            // exception here, which is caught and logged.
            speechController.getExecutor().execute(new PlayerControlTask(speechController, 1));
        }
        catch (Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logError("spause", ex);
            } catch (Exception e) {}

        }
    }

    public final void playPrevious()
    {
        try
        {
            restartAutoStopTimer();
            // Restarting the timer first keeps the service alive while the user navigates between
            // announcements.
            speechController.getExecutor().execute(new PlayerControlTask(speechController, 5));

        }
        catch (Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logError("pprev", ex);
            } catch (Exception e) {}

        }
    }

    public final void playNext()
    {
        try
        {
            restartAutoStopTimer();
            speechController.getExecutor().execute(new PlayerControlTask(speechController, 0));

        }
        catch (Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logError("pnext", ex);

            } catch (Exception e) {}

        }
    }

    public final void playLast()
    {
        try
        {
            restartAutoStopTimer();
            speechController.getExecutor().execute(new PlayerControlTask(speechController, 6));

        }
        catch (Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logError("relast", ex);
            } catch (Exception e) {}

        }
    }
    public final void stopSpeaking()
    {
        try
        {

            // Before onCreate creates the announcer, or after onDestroy clears it, this method
            // does nothing.
            if(speechController != null)
            {

                speechController.shutdownTts();
                speechController.abandonFocus();

                // A static call, so it reaches announcer state beyond this service's own instance.
                SpeechAnnouncer.cancelAll();

            }
        }
        catch(Exception ex)
        {
            MultiTypeHolder.getInstance().logException("stop speaking", ex);
        }
    }
    @Override
    public void onDestroy() {

        try
        {

            // Cancel any pending callbacks
            if(autoStopHandler != null)
            {
                // Pending auto-stop callbacks are removed here, so autoStopRunnable cannot run on
                // a destroyed service.
                autoStopHandler.removeCallbacksAndMessages(null);
            }

            if(speechController != null)
            {
                speechController.releaseTts();
                speechController = null;
            }

            // Release media session
            if(mediaSession != null)
            {
                mediaSession.release();
                mediaSession = null;
            }

            // Release silence player if active
            releaseSilencePlayer();

            // Clear handler callbacks
            if(handler != null)
            {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

        }
        catch (Exception ex)
        {
            MultiTypeHolder.getInstance().logException("destroying service", ex);
        }
        finally
        {
            // In the finally block, so the superclass teardown runs even if a release step above
            // throws.
            super.onDestroy();
        }
    }
    public static void startServiceWithExtras(Context context, String action, Map<?, ?> extras)
    {
        try
        {
            Intent serviceIntent = new Intent(context, ZalriTorService.class)
                    .setAction(action);

            // Each key and value is cast to String. A non-String entry, or a null map, throws; the
            // exception is caught and logged, and the service is not started.
            for (Map.Entry<?, ?> entry : extras.entrySet())
            {
                serviceIntent.putExtra((String) entry.getKey(), (String) entry.getValue());
            }

            if (android.os.Build.VERSION.SDK_INT >= 26)
            {
                // From API 26 the service must be started this way when the app may be in the
                // background. The call obliges the service to call startForeground soon, which
                // onStartCommand and onCreate do through promoteToForeground.
                ContextCompat.startForegroundService(
                        context,
                        serviceIntent);
            }
            else
            {
                context.startService(serviceIntent);
            }
        }
        catch (Exception ex)
        {
            MultiTypeHolder.getInstance().logError("execservice", ex);
        }
    }
    public final void restartAutoStopTimer()
    {
        try
        {

            if(autoStopHandler != null)
            {
                // Cancel any previous pending stop callback
                autoStopHandler.removeCallbacksAndMessages(null);

                // Get current configuration
                Context context = getApplicationContext();
                // The configuration is read on every restart, so toggling auto-stop takes effect
                // at the next announcement or skip.
                ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(context);

                // Only start timer if auto-stop is enabled
                if(config.autoStopEnabled)
                {
                    // For example, an item at t=0 schedules a stop at 240000 ms. Another item at
                    // t=100000 removes that stop and schedules one at 340000 ms.
                    autoStopHandler.postDelayed(autoStopRunnable, timeOut);
                }
            }
        }
        catch(Exception ex)
        {
            MultiTypeHolder.getInstance().logError("schautostop", ex);
        }
    }

    /**
     * silencePlayer is always nulled, even if reset or release throws.
     */
    public final void releaseSilencePlayer()
    {
        if(silencePlayer != null)
        {
            try
            {
                // reset runs before release. If either one throws, the catch still lets the field
                // be cleared below.
                silencePlayer.reset();
                silencePlayer.release();

            }
            catch(Exception ignore) {

            }

            silencePlayer = null;
        }
    }

    public final void playSilence()
    {
        String errorSource = "playing silent";

        try
        {
            // Release any existing player instance
            releaseSilencePlayer();
            // A new player is made on every call, after the previous one is released.
            silencePlayer = new MediaPlayer();

            // Load silence from raw resource file
            Context context = getApplicationContext();
            Resources resources = context.getResources();
            android.content.res.AssetFileDescriptor fileDescriptor =
                    resources.openRawResourceFd(R.raw.cmd_min);

            if(fileDescriptor != null)
            {
                silencePlayer.setDataSource(
                        fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // Closing the descriptor right after setDataSource is allowed, because the player
                // keeps its own reference to the data.
                fileDescriptor.close();
            }

            // Configure audio attributes for proper routing
            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // Attributes must be set before prepare, so the silent clip is routed as media
            // playback.
            silencePlayer.setAudioAttributes(audioAttributes);

            // Set completion listener
            silencePlayer.setOnCompletionListener(new SilenceCompletionListener(this));

            // Set error listener
            silencePlayer.setOnErrorListener(new SilenceErrorListener(this));

            // Set prepared listener
            silencePlayer.setOnPreparedListener(new SilencePreparedListener(this));

            // Prepare asynchronously to avoid blocking UI
            silencePlayer.prepareAsync();

        }
        catch (Exception ex)
        {
            MultiTypeHolder.getInstance().logException(errorSource, ex);
            // Any player created before the failure is released, so the field does not keep a
            // half-configured instance.
            releaseSilencePlayer();
        }
    }
    /**
     * Publishes a state with position 0 and speed 1.0, stamped with elapsedRealtime. Requires
     * mediaSession and playbackStateBuilder to be non-null.
     */
    public final void updatePlaybackState(int state) {
        long updateTime = SystemClock.elapsedRealtime();
        mediaSession.setPlaybackState(playbackStateBuilder.setState(state, 0L, 1.0F, updateTime).build());
    }

    public final void updateMediaMetadata()
    {
        String errorSource = "supdmedia";

        try
        {

            // Both strings come from resource ids produced by NPFog.d. The first is also the
            // notification title in buildNotification.
            String title = getString(NPFog.d(2115743174));
            String album = getString(NPFog.d(2115742908));

            // Build metadata bundle using builder pattern
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

            // Set text fields
            builder.putText( MediaMetadataCompat.METADATA_KEY_TITLE, title);
            builder.putText(MediaMetadataCompat.METADATA_KEY_ALBUM, album);

            // The art bitmap is set only above API 31. buildNotification sets its large icon only
            // at 31 or below, so each device gets one of the two images.
            if (android.os.Build.VERSION.SDK_INT > 31)
            {
                Bitmap bitmap = BitmapCache.loadCachedBitmap(
                        R.drawable.not_art_nsc_banner_sm,

                        this,
                        "notification_main_2"
                );

                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
            }

            // Build the metadata object
            MediaMetadataCompat mediaMetadata = builder.build();

            // Update media session
            mediaSession.setMetadata(mediaMetadata);

            // Reactivates the session if it was deactivated, so the new metadata is visible to
            // controllers.
            if(!mediaSession.isActive())
            {
                mediaSession.setActive(true);
            }
            // The album string becomes the notification's content text, shown with the paused
            // controls.
            updateNotification(album,  PlaybackState.STATE_PAUSED);

            updatePlaybackState(PlaybackState.STATE_PAUSED);

        }
        catch (Exception ex)
        {
            MultiTypeHolder.getInstance().logError(errorSource, ex);
        }
    }
    public final void updateNotification(String title,  int playbackState)
    {
        try
        {
            Notification notification = buildNotification(title, playbackState);

            NotificationManager m = getSystemService(NotificationManager.class);
            // Posting under the foreground id replaces the current foreground notification in
            // place.
            m.notify(4312, notification);


        }
        catch(Exception ex)
        {

            try{
        MultiTypeHolder.getInstance().logError("supnotif", ex);

            } catch (Exception e) {}
        }
    }
    /**
     * Requires mediaSession to be non-null, since its token is read. The channel is ensured
     * first, so the notification always has a channel to post to.
     */
    public final Notification buildNotification(String contextual, int playbackState) {
        createNotificationChannel();
        // Only STATE_PLAYING counts as playing. Paused, stopped and every other state produce the
        // play variant of the middle button.
        boolean isPlaying = (PlaybackState.STATE_PLAYING == playbackState);

        String gs = getString(NPFog.d(2115743038));
        NotificationCompat.Action  previousAction =
                new NotificationCompat.Action(R.drawable.outline_skip_previous_24, gs,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        int playPauseIcon = isPlaying ? R.drawable.outline_pause_24 : R.drawable.outline_replay_24;
        String actionTitle = isPlaying ? getString(R.string.media_pause) : getString(R.string.media_play);
        NotificationCompat.Action  playPauseAction =
                new NotificationCompat.Action(playPauseIcon, actionTitle,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_PLAY_PAUSE));

        NotificationCompat.Action  playAction =
                new NotificationCompat.Action(R.drawable.outline_replay_24, getString(R.string.media_play),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_PLAY));

        NotificationCompat.Action  pauseAction =
                new NotificationCompat.Action(R.drawable.outline_pause_24, getString(R.string.media_pause),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_PAUSE));

        gs =getString(NPFog.d(2115743027));
        NotificationCompat.Action  nextAction =
                new NotificationCompat.Action(R.drawable.outline_skip_next_24, gs,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        gs =getString(NPFog.d(2115743036));
        NotificationCompat.Action  stopAction = new NotificationCompat.Action(R.drawable.outline_stop_24, gs,
                MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                        PlaybackStateCompat.ACTION_STOP));

        // The channel id must match the one created in createNotificationChannel, or on API 26 and
        // up the notification has no channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "VoiceNotificationsChannelId");

        builder.setContentTitle(getString(NPFog.d(2115743174)));
        builder.setSilent(true);
        builder.setContentText(contextual);

        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 1153. FLAG_IMMUTABLE
        // is required for PendingIntents on API 31 and up.
        builder.setContentIntent(
                android.app.PendingIntent.getActivity(
                        this,
                        1153,
                        launchIntent,
                        android.app.PendingIntent.FLAG_CANCEL_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE
                ));

        builder.setSmallIcon(R.drawable.outline_text_to_speech_24);

        // Set cancel intent
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                PlaybackState.ACTION_STOP));

        // The order of the addAction calls fixes the action indices that the compact view uses
        // below.
        builder.addAction(previousAction);    // Add previous button
        builder.addAction(stopAction);    // Add stop button
        builder.addAction(playPauseAction);    // Add pause or play  button
        builder.addAction(nextAction);    // Add next button

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();

        
        PendingIntent cancelIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                PlaybackState.ACTION_STOP);
        style.setMediaSession(mediaSession.getSessionToken());

        // Indices 0, 1 and 2 show previous, stop and play/pause in compact form. The next button
        // appears only in the expanded notification.
        style.setShowActionsInCompactView(0, 1 ,2);

        builder.setStyle(style);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S )
        {
            // From API 31 the system may delay showing foreground-service notifications. This flag
            // asks for the notification to appear immediately.
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        if (android.os.Build.VERSION.SDK_INT <= 31)
        {
            Context context = this;
            
            builder.setLargeIcon(
                    BitmapCache.loadCachedBitmap(
                            R.drawable.ic_main_bar_icon_2a,
                            context,
                            "notification_main"
                    ));
        }

        return builder.build();
    }

    /**
     * The channel's importance is low, so it makes no sound. Calling this repeatedly does
     * not change an existing channel's importance.
     */
    public final void  createNotificationChannel()
    {
        NotificationChannel nc;
        NotificationManager m;

        try
        {
            // Notification channels exist only on API 26 and up. On older versions nothing is
            // created.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                
                nc = new NotificationChannel("VoiceNotificationsChannelId", "VoiceNotificationsChannel",
                    NotificationManager.IMPORTANCE_LOW);

                m = getSystemService(NotificationManager.class);
                // Creating a channel whose id already exists adds no second channel.
                m.createNotificationChannel(nc);
            }
        }
        catch(Exception ex)
        {
            try{
        MultiTypeHolder.getInstance().logError("notifch", ex);

            } catch (Exception e) {}

        }
    }

}
