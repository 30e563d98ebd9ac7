package unnamed;

import android.os.Handler;

import my.zalritor.app.MainActivity;
import my.zalritor.app.TextFilterActivity;

/**
 * Each method casts payload to the type it needs, MainActivity for loadAds and
 * FilterListenerHolder for addPhrase; kind is stored but not read here.
 */
public final class TaggedHolder implements FilterEntry {
   public final int kind;

   public Object payload;

   public TaggedHolder(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public void loadAds() {
      MainActivity activity = (MainActivity)this.payload;

      try {
         TtsEngineChecker request = new TtsEngineChecker();
         // The task is stored on the activity before start runs, so code holding the activity can
         // reach it.
         activity.startupTask = (StartupTask)((TaskFactory)ActivityComponents.of(activity).taskFactory).create();
         CallbackHolder callback = new CallbackHolder(9, activity);
         activity.startupTask.start(activity, request, callback, new OwnerCallback(activity));
      } catch (Exception e) {
         MultiTypeHolder holder = MultiTypeHolder.getInstance();
         holder.logError("reqadsc", e);

         try {
            // If startup fails, removeCallbacksAndMessages(null) drops every pending timeout
            // message; any error here is swallowed so abortStartup still runs.
            Handler handler = activity.timeoutHandler;
            if (handler != null) {
               handler.removeCallbacksAndMessages((Object)null);
            }
         } catch (Exception ignored) {
         }

         activity.abortStartup();
      }
   }

   @Override
   public void addPhrase(String phrase) {
      try {
         // Trimming follows the emptiness check, so a whitespace-only phrase is still added, as an
         // empty string.
         if (phrase != null && !phrase.isEmpty()) {
            phrase = phrase.trim();
            MultiRoleHelper helper = MultiRoleHelper.getInstance();
            TextFilterActivity activity = ((FilterListenerHolder)this.payload).activity;
            // Adding and saving under the helper's lock keep other threads locking on it from
            // seeing an unsaved change.
            synchronized(helper) {
               helper.getSkipConfig(activity).phrases.add(phrase);
               helper.saveSkipConfig((SkipConfig)helper.primary, activity);
            }

            activity = ((FilterListenerHolder)this.payload).activity;
            activity.refreshPhraseList();
         }

      } catch (Exception e) {
         // Failures are logged, not rethrown.
         MultiTypeHolder.getInstance().logException("addphrase", e);
      }
   }
}
