/*
 * Adapts one object to many unrelated callback interfaces: an integer kind picks which behaviour a
 * multi-use method runs, and an untyped target holds the object that behaviour acts on. Each
 * constructor sets kind and target together, and every method casts target to the type it expects,
 * so a method only works when called on a holder whose kind matches it. Some constructors build
 * the target themselves: a record deque, a reference map, a weak map, a content builder, or an
 * asynchronous handler on the main looper. The reporter paths in onSuccess and onFailure lock the
 * holder itself. The content builder setters change the same builder that build reads.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import my.zalritor.app.MainActivity;
import my.zalritor.app.TextFilterActivity;

import org.json.JSONObject;

// One holder shared by many small callbacks; "kind" selects which behaviour applies to "target".
public final class TypedHolder implements InsetsListener, ContentBuilder, CollapsedSizeSpec, ConnectionFailedListener,
      BillingSetupListener, ActivityResultHandler, MenuCallback, ItemsUpdatedListener, FrameListener, RemoteOperation,
      ResultCallback, DeleteListener, ResponseTransformer, EventDispatch, EventInfoListener, ActionCallback {
   /**
    * kind is stored before the switch reads it. Any kind not listed, such as 0 or 15, still gets a
    * Handler as target, so methods that cast target to another type must not be used with holders
    * made here.
    */
   public TypedHolder(int kind) {
      this.kind = kind;
      // Kind 17 holds a record stack, 18 a reference map and 22 a weak map. Every other kind holds
      // an asynchronous handler on the main looper.
      switch (this.kind) {
         case 17:
            this.target = new ArrayDeque();
            break;
         case 18:
            this.target = new HashMap();
            break;
         case 22:
            this.target = new WeakHashMap();
            break;
         default:
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // From API 28 on, HandlerApi28.createAsync builds the asynchronous handler, so no
            // reflection is needed.
            if (Build.VERSION.SDK_INT >= 28) {
               handler = HandlerApi28.createAsync(mainLooper);
            } else {
               // Before API 28 the async handler is only reachable through the hidden constructor.
               try {
                  // The final TRUE argument is what makes the handler asynchronous.
                  handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE)
                        .newInstance(mainLooper, null, Boolean.TRUE);
               } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                  // If the hidden constructor can't be reached, this falls back to a plain handler
                  // on the main looper, so messages are no longer asynchronous.
                  Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                  handler = new Handler(mainLooper);
               } catch (InvocationTargetException e) {
                  // The constructor's own exception arrives wrapped. Runtime exceptions and errors
                  // are rethrown unchanged, and checked ones are wrapped in RuntimeException.
                  Throwable cause = e.getCause();
                  if (cause instanceof RuntimeException) {
                     throw (RuntimeException)cause;
                  }

                  if (!(cause instanceof Error)) {
                     throw new RuntimeException(cause);
                  }

                  throw (Error)cause;
               }
            }

            // When this line is reached, target is a handler on the main looper from one of the
            // three paths above.
            this.target = handler;
      }
   }

   /**
    * Kind 2 makes target a ContentInfo builder for this clip and source. setLinkUri, setExtras,
    * setFlags and build all cast target to that builder type.
    */
   public TypedHolder(ClipData data, int source) {
      this.kind = 2;
      this.target = ContentInfoBuilderHelper.newBuilder(data, source);
   }

   public TypedHolder(AdRequestReporter reporter) {
      // Kind 29 uses the default branches of onSuccess and onFailure, which cast target to
      // AdRequestReporter.
      this.kind = 29;
      this.target = reporter;
      // A null reporter throws NullPointerException, so the holder is never constructed.
      Objects.requireNonNull(reporter);
   }

   /**
    * owner is ignored. Only kind and target are kept.
    */
   public TypedHolder(Object owner, int kind, Object target) {
      // Any kind can be passed here, so the caller must pair it with a target of the type that
      // kind's methods cast to.
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 20 keeps the future, which invoke later rejects. The factory is only checked for null
    * and is not stored.
    */
   public TypedHolder(JsEngineFactory factory, EngineReferenceFuture future) {
      this.kind = 20;
      this.target = future;
      Objects.requireNonNull(factory);
   }

   /**
    * Runs only from onSuccess for kind 27, with a DisplayRequest as target and a DisplayResult as
    * the result.
    */
   private final void onDisplaySuccess(Object result) {
      DisplayRequest request = (DisplayRequest)this.target;
      // The result is applied before the pending result is read. The pending result is resolved
      // only when a session is found; otherwise it is cancelled without interrupting. If nothing
      // is pending, nothing further happens.
      request.controller.applyResult((DisplayResult)result);
      DisplayController controller = request.controller;
      PendingResult pending;
      // pending is read under the controller's lock because it is guarded by that monitor.
      synchronized (controller) {
         pending = controller.pending;
      }
      DisplaySession session = request.findSession("Google", true);
      if (session != null && pending != null) {
         pending.set(session);
         return;
      }
      if (pending != null) {
         pending.cancel(false);
      }
   }

   @Override
   public void onFailure(Throwable error) {
      // Kind 27 reports the error only when the flag is on. Every other kind treats target as an
      // AdRequestReporter and marks it failed.
      switch (this.kind) {
         case 27:
            FeatureFlag flag = FeatureFlags.OMID_NATIVE_DISPLAY;
            if ((Boolean)FlagStore.INSTANCE.values.get(flag)) {
               AdsRuntime.INSTANCE.errorReporter.report("omid native display exp", error);
            }
            return;
         default:
            // Locks this holder, as onSuccess does, so the success and failure reports for one
            // reporter don't interleave.
            synchronized (this) {
               AdRequestReporter reporter = (AdRequestReporter)this.target;
               // done is set before the status report, under the same lock onSuccess holds for the
               // same reporter.
               reporter.done = true;
               // Elapsed milliseconds are cast to int, which stays exact only below 2^31 ms, about
               // 24.8 days.
               reporter.reportStatus("com.google.android.gms.ads.MobileAds", (int)(SystemClock.elapsedRealtime() - reporter.startTime), "Internal Error.", false);
               // The init result fails with a bare Exception that has no message or cause, so
               // waiters learn only that initialization failed.
               reporter.initResult.setException(new Exception());
               return;
            }
      }
   }

   @Override
   public void onConnectionFailed(ConnectionStatus status) {
      // The status argument is not read, so every connection failure gives the PendingResult
      // target the same message.
      RuntimeException error = new RuntimeException("Connection failed.");
      ((PendingResult)this.target).setException(error);
   }

   @Override
   public void invoke() {
      // Kind 15 wakes the renderer's listener, and kind 20 rejects the engine future. Every other
      // kind completes a Completable target.
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 15:
            WakeupListener listener = ((VideoRenderer)target).wakeupListener;
            if (listener != null) {
               listener.onWakeup();
            }
            return;
         case 20:
            AdsLog.debug("Rejecting reference for JS Engine.");
            FeatureFlag flag = FeatureFlags.JS_ENGINE_FAILURE_REPORTING;
            boolean reportFailure = (Boolean)FlagStore.INSTANCE.values.get(flag);
            TaggedFuture future = (EngineReferenceFuture)target;
            // With the flag on, the failure carries a context tag and an IllegalStateException.
            // With it off, the future is rejected without either.
            if (reportFailure) {
               future.failWithContext("SdkJavascriptFactory.createNewReference.FailureCallback",
                     new IllegalStateException("Unable to create JS engine reference."));
            } else {
               future.reject();
            }
            return;
         default:
            ((Completable)target).complete();
      }
   }

   @Override
   public void accept(Object client, Object source) {
      try {
         // Sends the request held in target to the bound service as one binder call, then
         // completes the task source.
         BoundServiceClient serviceClient = (BoundServiceClient)client;
         TaskSource taskSource = (TaskSource)source;
         RemoteProxy proxy = (ServiceProxy)serviceClient.getService();
         RequestParcel request = (RequestParcel)this.target;
         Parcel parcel = Parcel.obtain();
         // The interface token goes first so the receiving side can check the descriptor before it
         // reads the body.
         parcel.writeInterfaceToken(proxy.descriptor);
         if (request == null) {
            // The leading 0 or 1 tells the receiver whether a request body follows.
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
         }

         try {
            // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) is a one-way call, so no reply parcel is
            // passed and the call does not wait for the remote side.
            proxy.remote.transact(1, parcel, null, 1);
         } finally {
            // The parcel is recycled on every path, including when transact throws, so it is
            // always returned to the pool.
            parcel.recycle();
         }

         // The task completes only after transact returns without throwing. Any failure is
         // rethrown unchecked through sneakyThrow.
         taskSource.task.setResult(null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public AtomicReference getReferenceFor(String key) {
      synchronized (this) {
         // Target must be the HashMap that kind 18 creates. Checking and inserting under the
         // holder's lock keeps two threads from making two references for one key.
         HashMap references = (HashMap)this.target;
         // Creates at most one reference per key, so every caller asking for the same key shares
         // one AtomicReference.
         if (!references.containsKey(key)) {
            references.put(key, new AtomicReference());
         }
      }
      // This get runs outside the lock. Nothing in this class removes entries, so it returns the
      // reference that is stored above.
      return (AtomicReference)((HashMap)this.target).get(key);
   }

   @Override
   public ContentPayload build() {
      // Wraps the content built from the builder's current state first in PlatformContent and then
      // in ContentPayload.
      return new ContentPayload(new PlatformContent(ContentInfoBuilderHelper.build((ContentInfo.Builder)this.target)));
   }

   @Override
   public void onFirstFrameRendered() {
      VideoRenderer renderer = (VideoRenderer)this.target;
      Surface surface = renderer.surface;
      // Without a surface the callback does nothing, and renderedFirstFrame stays as it was.
      if (surface != null) {
         VideoEventDispatcher dispatcher = renderer.eventDispatcher;
         Handler handler = dispatcher.handler;
         if (handler != null) {
            // The timestamp is taken here, before posting, so it records when the frame was
            // reported rather than when the task runs.
            long now = SystemClock.elapsedRealtime();
            handler.post(new FirstFrameTask(dispatcher, surface, now));
         }

         // The flag is set whenever a surface exists, even when there is no handler to post the
         // event to.
         renderer.renderedFirstFrame = true;
      }

   }

   @Override
   public void onItemsUpdated(UpdateResult result, List items) {
   }

   @Override
   public int getHeight() {
      // Height, width and both paddings all come from the collapsed values, so the collapsed
      // button is laid out as a square.
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   @Override
   public void onFrameDropped() {
      VideoRenderer renderer = (VideoRenderer)this.target;
      // Dropped frames are counted only while a surface is attached.
      if (renderer.surface != null) {
         renderer.updateDroppedCounts(0, 1);
      }

   }

   @Override
   public ViewGroup.LayoutParams getLayoutParams() {
      ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
      // Both sides use the collapsed size; for example, a collapsed size of 56 gives 56 by 56
      // layout params.
      return new ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize());
   }

   @Override
   public int getWidth() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   @Override
   public int getPaddingStart() {
      // Start and end padding return the same collapsed padding, so the spacing is equal on both
      // sides.
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
   }

   @Override
   public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
      // Always returns false, so the selection is reported as not handled here.
      return false;
   }

   @Override
   public void setLinkUri(Uri uri) {
      // Target must be the builder made by the ClipData constructor.
      ContentInfoBuilderHelper.setLinkUri((ContentInfo.Builder)this.target, uri);
   }

   @Override
   public Object transform(Object input) {
      SignalProcessor processor = (SignalProcessor)this.target;
      SignalResponse response = (SignalResponse)input;
      HandlerRegistry registry = processor.handlers;
      ArrayList entries = (ArrayList)response.body.entries;
      // Entries are visited in list order, so handlers run in the order the response lists them.
      // Entries whose name is in neither map are skipped.
      int size = entries.size();

      for (int index = 0; index < size; index++) {
         SignalEntry entry = (SignalEntry)entries.get(index);
         // Both handler maps are read from the registry again for each entry rather than cached
         // before the loop.
         Map jsonHandlers = (Map)registry.jsonHandlers;
         String name = entry.name;
         JSONObject payload = entry.payload;
         // JSON handlers win over map handlers with the same name. Entries without a payload are
         // skipped by both.
         if (jsonHandlers.containsKey(name) && payload != null) {
            ((JsonHandler)jsonHandlers.get(name)).handle(payload);
            continue;
         }

         Map mapHandlers = (Map)registry.mapHandlers;
         if (mapHandlers.containsKey(name) && payload != null) {
            MapHandler handler = (MapHandler)mapHandlers.get(name);
            // The map handler gets every payload value converted to a string by optString.
            HashMap values = new HashMap();
            Iterator<String> keys = payload.keys();

            while (keys.hasNext()) {
               String key = keys.next();
               // optString turns non-string values, such as numbers or nested objects, into their
               // text form, so the map handler always receives strings.
               String value = payload.optString(key);
               if (value != null) {
                  values.put(key, value);
               }
            }

            handler.handle(values);
         }
      }

      // The same response object is returned after the handlers have run.
      return response;
   }

   @Override
   public void dispatchTo(Object receiver) {
      // Kind 24 sends an event, kind 25 a payload, and any other kind a status, each cast from
      // target. The receiver must be the matching receiver type.
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 24:
            ((EventReceiver)receiver).onEvent((EventData)target);
            break;
         case 25:
            ((PayloadReceiver)receiver).receive((PayloadData)target);
            break;
         default:
            ((StatusReceiver)receiver).onStatus((StatusData)target);
      }

   }

   @Override
   public int getPaddingEnd() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
   }

   @Override
   public void onSuccess(Object result) {
      // Kind 27 hands the result to onDisplaySuccess. Other kinds expect a String result and an
      // AdRequestReporter target.
      switch (this.kind) {
         case 27:
            onDisplaySuccess(result);
            return;
         default:
            String status = (String)result;
            synchronized (this) {
               AdRequestReporter reporter = (AdRequestReporter)this.target;
               reporter.done = true;
               // Success reports an empty message with true, while onFailure reports "Internal
               // Error." with false. Both use the same elapsed-time calculation.
               reporter.reportStatus("com.google.android.gms.ads.MobileAds", (int)(SystemClock.elapsedRealtime() - reporter.startTime), "", true);
               // The follow-up runs on the reporter's executor. Only queueing it happens under
               // this lock.
               reporter.executor.execute(new TypedRunnable(this, 16, status));
               return;
            }
      }
   }

   @Override
   public void onMenuModeChange(MenuModel menu) {
      // While the menu is showing, a mode change closes the panel with id 108. Otherwise it
      // prepares panel 0 and then opens the menu under the same id 108.
      ActionBarHost host = (ActionBarHost)this.target;
      if (host.toolbarWrapper.toolbar.isMenuShowing()) {
         host.windowCallback.onPanelClosed(108, menu);
      } else {
         Window.Callback callback = host.windowCallback;
         // The menu is opened only if preparing the panel returns true.
         if (callback.onPreparePanel(0, (View)null, menu)) {
            callback.onMenuOpened(108, menu);
         }
      }

   }

   @Override
   public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
      // Kind 0 stores the insets on an AppBarLayout. Every other kind copies them into an
      // InsetPaddingHelper.
      switch (this.kind) {
         case 0:
            AppBarLayout layout = (AppBarLayout)this.target;
            WindowInsetsData applied;
            // Insets are kept only while the layout fits system windows. Otherwise they are stored
            // as null.
            if (layout.getFitsSystemWindows()) {
               applied = insets;
            } else {
               applied = null;
            }
            // Drawing and layout are redone only when the stored insets actually change. The
            // insets are always returned unconsumed.
            if (!Objects.equals(layout.n, applied)) {
               layout.n = applied;
               // Drawing stays on only when B is non-null and the top inset is above zero; for
               // example, a top inset of 0 turns drawing off.
               layout.setWillNotDraw(!(layout.B != null && layout.getTopInset() > 0));
               layout.requestLayout();
            }
            return insets;
         default:
            InsetPaddingHelper helper = (InsetPaddingHelper)this.target;
            // Only the left, top and right insets are stored. The bottom inset is not used here.
            helper.leftInset = insets.getLeftInset();
            helper.topInset = insets.getTopInset();
            helper.rightInset = insets.getRightInset();
            // applyPadding runs on every call, even when the three stored values have not changed.
            helper.applyPadding();
            return insets;
      }
   }

   public void pushRecord(long first, long second, long third) {
      try {
         int[] parts = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
               452867621};
         int part0 = parts[0];
         int part1 = parts[1];
         int part2 = parts[2];
         int part3 = parts[3];
         int part4 = parts[4];
         int part5 = parts[5];
         int part6 = parts[6];
         int part7 = parts[7];
         // The stack limit is derived from these constants at run time.
         int mixed = MathUtil.combine(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
         int mask = part7 % 452867621;
         // Target must be the ArrayDeque that kind 17 creates. The record is built before the size
         // check, so it is discarded when the limit is hit.
         TimeRecord record = new TimeRecord(first, second, third);
         ArrayDeque records = (ArrayDeque)this.target;
         // Throws RecordLimitException once the size reaches the computed limit. push adds at the
         // head, so peekRecord sees the newest record.
         if (records.size() >= (mixed ^ mask)) {
            throw new RecordLimitException();
         }
         records.push(record);
      } catch (Throwable thrown) {
         // RecordLimitException and any other throwable leave through sneakyThrow unchecked, which
         // is why the method declares no exceptions.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the newest pushed record without removing it. The empty case is handed on to
    * RecordChecks.require.
    */
   public TimeRecord peekRecord() {
      // peek returns null on an empty deque, so the check receives an empty Optional rather than
      // null.
      Optional record = OptionalCompat.ofNullable((TimeRecord)((ArrayDeque)this.target).peek());
      return (TimeRecord)RecordChecks.require(record);
   }

   @Override
   public void onResult(Object result) {
      Map grants = (Map)result;
      FragmentHost host = (FragmentHost)this.target;
      // Keys and values come from the same map iteration, so permissions[i] pairs with results[i].
      // True maps to 0 and false maps to -1, the PackageManager granted and denied codes.
      String[] permissions = (String[])grants.keySet().toArray(new String[0]);
      ArrayList granted = new ArrayList(grants.values());
      int[] results = new int[granted.size()];

      for (int index = 0; index < granted.size(); ++index) {
         // For example, a map of {a=true, b=false} gives permissions {a, b} and results {0, -1}.
         results[index] = (Boolean)granted.get(index) ? 0 : -1;
      }

      // Results are matched to requests in launch order by taking the oldest request still
      // outstanding.
      LaunchedRequest request = (LaunchedRequest)host.launchedRequests.pollFirst();
      // An empty queue means a result arrived with no request launched, and this is only logged.
      if (request == null) {
         Log.w("FragmentManager", "No permissions were requested for " + this);
      } else {
         String who = request.who;
         // A request whose who matches no known fragment is logged, and no further action is taken
         // here.
         if (host.fragments.findByWho(who) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
         }
      }

   }


   @Override
   public void onEventInfo(EventInfo info) {
      // The event is converted with toRemote before it is sent to the remote listener held in
      // target.
      try {
         ((RemoteListenerProxy)this.target).onEvent(info.toRemote());
      } catch (RemoteException e) {
         // A failed remote call is logged and dropped. The event is not retried.
         AdsLog.warn("", e);
      }

   }

   @Override
   public void setExtras(Bundle extras) {
      // Extras are passed unchanged to the same builder that build later reads.
      ContentInfoBuilderHelper.setExtras((ContentInfo.Builder)this.target, extras);
   }

   @Override
   public void setFlags(int flags) {
      // Flags are passed unchanged to the builder. Like the other setters, this only affects a
      // payload built after this call.
      ContentInfoBuilderHelper.setFlags((ContentInfo.Builder)this.target, flags);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Never returns normally. The RuntimeException return type lets callers write "throw
      // sneakyThrow(e)" so the compiler treats the path as ended.
      throw (T)thrown;
   }

}
