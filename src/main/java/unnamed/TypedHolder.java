package unnamed;

import my.zalritor.app.MainActivity;

// One holder shared by many small callbacks; "kind" selects which behaviour applies to "target".
public final class TypedHolder implements BillingListener {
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
      activity.getApplicationContext();
      // The response code is appended to the event name, so a code of 0 logs "billInit:0".
      diagnostics.logEvent("billInit:" + responseCode, true);
      activity.launchApp();
   }

}
