package unnamed;

import android.os.Handler;


import my.zalritor.app.MainActivity;

public final class TaggedHolder {
   public final int kind;

   public Object payload;

   public TaggedHolder(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * The startup task comes from the activity's factory. Any exception while creating or starting
    * it is logged and ends in abortStartup.
    */
   public void loadAds() {
      MainActivity activity = (MainActivity)this.payload;
      int requestCode = MainActivity.DEFAULT_REQUEST_CODE;

      try {
         TtsEngineChecker request = new TtsEngineChecker();
         activity.startupTask = (StartupTask)((TaskFactory)ActivityComponents.of(activity).taskFactory).create();
         Logger2 callback = new Logger2(9, activity);
         activity.startupTask.start(activity, request, callback, new OwnerCallback(activity));
      } catch (Exception e) {
         MultiTypeHolder holder = MultiTypeHolder.getInstance();
         activity.getApplicationContext();
         holder.logError("reqadsc", e);

         // Pending handler callbacks are cleared before abortStartup so a queued timeout cannot
         // run after the abort. The clearing has its own try so its failure never skips the abort.
         try {
            Handler handler = activity.timeoutHandler;
            if (handler != null) {
               handler.removeCallbacksAndMessages((Object)null);
            }
         } catch (Exception ignored) {
         }

         activity.abortStartup();
      }
   }

}
