/*
 * Routes billing and list-deletion callbacks to the activity kept in target. Both billing
 * callbacks launch the app on a MainActivity, while removeItem deletes a skip phrase by position,
 * saves the config and refreshes a TextFilterActivity.
 */
package unnamed;

import java.util.LinkedList;

import my.zalritor.app.MainActivity;
import my.zalritor.app.TextFilterActivity;

// One holder shared by many small callbacks; "kind" selects which behaviour applies to "target".
public final class TypedHolder implements BillingListener, SwipeListOwner {
   public final Object target;

   public final int kind;

   public TypedHolder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onBillingReady() {
      ((MainActivity)this.target).launchApp();
   }

   @Override
   public void onBillingInitResult(int responseCode, String message, String detail) {
      Diagnostics diagnostics = Diagnostics.getInstance();
      MainActivity activity = (MainActivity)this.target;
      // Every response code, success or not, is logged and still launches the app; message and
      // detail are not read.
      diagnostics.logEvent("billInit:" + responseCode, true);
      activity.launchApp();
   }

   @Override
   public void removeItem(int position) {
      try {
         MultiRoleHelper store = MultiRoleHelper.getInstance();
         TextFilterActivity activity = (TextFilterActivity)this.target;
         // Locking the shared store keeps removal and save together for other code synchronizing
         // on it.
         synchronized (store) {
            ((LinkedList)store.getSkipConfig(activity).phrases).remove(position);
            store.saveSkipConfig((SkipConfig)store.primary, activity);
         }
         ((TextFilterActivity)this.target).refreshPhraseList();
      } catch (Exception e) {
         // Any failure, such as a wrong target type or out-of-range position, is logged and skips
         // the refresh.
         Diagnostics.getInstance().logError("delete filter", e);
      }
   }
}
