/*
 * TaskRunnable3 is another single Runnable that packs many deferred jobs, keyed by opcode, and
 * run() casts the two slots arg1 and arg2 to what each case expects. The cases copy one future's
 * outcome into another, stop an activity for recreation, deliver fonts, schedule work, run a
 * batched dispatch loop, gate serial tasks, handle API connection results, report billing failures
 * and feed queues. Opcodes 17, 18 and 27 hand off to private helpers. Opcodes with no case, such
 * as 3, 4, 9 and 12, fall to the default, which launches an ad overlay. Case 8 alone rewrites arg1
 * during run(), so the same object can be dispatched again to carry on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbym;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

public final class TaskRunnable3 implements Runnable {
	/**
	 * For opcode 0, builds a description from the simple class name plus one appended entry
	 * holding the delegating future from arg2, by linking that entry onto the holder's tail. Every
	 * other opcode uses Object's default text.
	 */
	@Override
	public String toString() {
        if (this.opcode != 0) {
            return super.toString();
        }
        ConfigHolder configHolder = new ConfigHolder(TaskRunnable3.class.getSimpleName(), 14);
        DelegatingFuture delegatingFuture = (DelegatingFuture)this.arg2;
        ToStringEntry entry = new ToStringEntry(4, false);
        ((ToStringEntry) configHolder.tail).next = entry;
        configHolder.tail = entry;
        entry.value = delegatingFuture;
        return configHolder.toString();
	}

	/**
	 * Takes the first array element in arg2 and, if it is not null, wraps it in an
	 * already-completed future. The future goes on the front of the host's pending deque while
	 * holding the deque's lock, so it is served ahead of anything already queued; a null element
	 * queues nothing.
	 */
	private final void enqueueFirst() {
		QueueHost queueHost = (QueueHost) this.arg1;
		PendingValue pendingValue = ((PendingValue[]) this.arg2)[0];
		if (pendingValue != null) {
			LockedDeque lockedDeque = queueHost.pendingQueue;
			CompletedFuture future = FutureUtils.immediateFuture(pendingValue);
			synchronized(lockedDeque) {
				lockedDeque.deque.addFirst(future);
			}
		}
	}

	private final void sendRequest() {
		EventSender eventSender = (EventSender) this.arg1;
		EventPayload payload = (EventPayload) this.arg2;
		// acquires and releases the payload's lock before sending it
		synchronized(payload) {
		}
		String str = LogTags.TAG;
		EventDispatcher dispatcher = eventSender.host.registry.dispatcher;
		// The record is built from the dispatcher's current context, and the payload is then
		// submitted under that record with code 1020 inside an EventTask with id 21.
		EventRecord record = dispatcher.createRecord((EventContext) dispatcher.state.context);
		dispatcher.submit(record, 1020, new EventTask(record, 21, payload));
	}

	/**
	 * Turns the connected binder into the service interface and stores it on the manager before
	 * anything else, so listeners and queued tasks see a live service. It then registers the death
	 * recipient so binder death is reported; a RemoteException there is only logged and does not
	 * stop the rest. Finally it clears connecting and drains the pending tasks.
	 */
	private final void onConnected() {
		ConnectionCallback connectionCallback = (ConnectionCallback) this.arg1;
		ServiceConnManager manager = (ServiceConnManager) connectionCallback.manager;
		IBinder iBinder = (IBinder) this.arg2;
		BinderAdapter binderAdapter = (BinderAdapter) manager.binderAdapter;
		manager.service = (IInterface) binderAdapter.asInterface(iBinder);
		Log.i("ServiceConnMgrImpl", "notifyOnConnected");
		Iterator it = ((CopyOnWriteArrayList) manager.listeners).iterator();
		while (it.hasNext()) {
			((ConnectionListener) it.next()).getClass();
			Log.i("HsdpClientImpl", "HSDP bound service connected");
		}
		if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
			Log.i("ServiceConnMgrImpl", "linkToDeath");
		}
		try {
			IInterface iInterface = (IInterface) manager.service;
			if (iInterface == null) {
				throw null;
			}
			iInterface.asBinder().linkToDeath((BinderDeathHandler) manager.deathRecipient, 0);
		} catch (RemoteException e) {
			Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
		}
		ServiceConnManager connectedManager = (ServiceConnManager) connectionCallback.manager;
		connectedManager.connecting = false;
		// The queued tasks run in insertion order while the lock is held, and the list is cleared
		// only after all of them have run.
		synchronized (connectedManager.pendingTasks) {
        	ArrayList arrayList = (ArrayList) connectedManager.pendingTasks;
			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				((Runnable) arrayList.get(i)).run();
			}
			((ArrayList) connectedManager.pendingTasks).clear();
		}
	}

	@Override
	public final void run() {
        switch (opcode) {
            // Copies a finished future's outcome into the delegating future. A failure the future
            // already exposes is taken without calling get. An ExecutionException is unwrapped to
            // its cause, and any other throwable, such as a cancellation, is set as it is.
            // Otherwise the value is set.
            case 0:
                DelegatingFuture delegatingFuture = (DelegatingFuture)this.arg2;
                Future2 future2 = (Future2)this.arg1;
                Throwable failure;
                if ((future2 instanceof FailureAwareFuture) && (failure = ((FailureAwareFuture) future2).tryGetFailure()) != null) {
                    delegatingFuture.setException(failure);
                    break;
                }
                Object value;
                try {
                    value = FutureUtils.getDone(future2);
                } catch (ExecutionException executionException) {
                    delegatingFuture.setException(executionException.getCause());
                    break;
                } catch (Throwable th) {
                    delegatingFuture.setException(th);
                    break;
                }
                delegatingFuture.set(value);
                break;
            case 1:
                // Puts arg2 into the box's value field and nothing else.
                ValueBox valueBox = (ValueBox)this.arg1;
                valueBox.value = this.arg2;
                return;
            // Calls performStopActivity by reflection on arg1, passing arg2 and false. It prefers
            // the three-parameter form with a reason string when that Method was found, and
            // otherwise uses the two-parameter one. Only a plain RuntimeException whose message
            // starts with "Unable to stop" is rethrown. Other RuntimeExceptions end the case
            // quietly, and any other throwable is logged.
            case 2:
                Object obj = this.arg2;
                Object obj2 = this.arg1;
                try {
                    Method method = ActivityRecreatorCompat.performStopActivity3Params;
                    if (method != null) {
                        method.invoke(obj2, obj, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreatorCompat.performStopActivity2Params.invoke(obj2, obj, Boolean.FALSE);
                    }
                    break;
                } catch (RuntimeException e2) {
                    if (e2.getClass() != RuntimeException.class || e2.getMessage() == null || !e2.getMessage().startsWith("Unable to stop")) {
                        break;
                    } else {
                        throw e2;
                    }
                } catch (Throwable th2) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th2);
                    break;
                }
            // The typeface reaches the callback only if the holder still has one; a null callback
            // drops it.
            case 5:
                FontCallbackHolder fontCallbackHolder = (FontCallbackHolder)this.arg1;
                Typeface typeface = (Typeface)this.arg2;
                FontCallbackHandler fontCallback = (FontCallbackHandler)fontCallbackHolder.callback;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                return;
            // While holding the worker's n lock, the check of o and the completion of p happen as
            // one step. When o is set, p receives a RetryResult; otherwise p follows the future in
            // arg1.
            case 6:
                synchronized(((ConstraintTrackingWorker)this.arg2).n) {
                    if (((ConstraintTrackingWorker) this.arg2).o) {
                        ResultFuture retryFuture = (ResultFuture)((ConstraintTrackingWorker)this.arg2).p;
                        RetryResult retryResult = new RetryResult();
                        retryFuture.set(retryResult);
                    } else {
                        ResultFuture delegateFuture = (ResultFuture)((ConstraintTrackingWorker)this.arg2).p;
                        delegateFuture.setFuture((Future2)this.arg1);
                    }
                }
                return;
            case 7:
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedScheduler.TAG;
                // Logs the work record's id first, then hands the record to the wrapped scheduler.
                WorkRecord workRecord = (WorkRecord)this.arg1;
                String message = CommonHelpers.concat("Scheduling work ", workRecord.id);
                logger.debug(tag, message);
                ((DelayedScheduler)this.arg2).scheduler.schedule(workRecord);
                break;
            // Runs a chain of tasks on one thread: the task in arg1 first, then each task the
            // worker supplies, until the worker has none. A throwing task is passed to the
            // exception handler and the loop goes on. The counter is never reset, so once 16
            // follow-on tasks have been fetched, each later step checks whether the dispatcher
            // wants the thread back.
            case 8:
                DispatchWorker worker = (DispatchWorker)this.arg2;
                TaskDispatcher dispatcher = worker.dispatcher;
                int i = 0;
                do {
                    try {
                        ((Runnable)this.arg1).run();
                    } catch (Throwable th3) {
                        ZalriTorUtils.handleCoroutineException(DefaultContext.INSTANCE, th3);
                    }
                    Runnable next = worker.nextTask();
                    if (next == null) {
                        return;
                    }
                    // arg1 now holds the next task, so re-dispatching this same runnable resumes
                    // with that task instead of running the finished one again.
                    this.arg1 = next;
                    i++;
                    // after 16 tasks in a row, hand the thread back if the dispatcher asks for it
                    if (i < 16 || !dispatcher.isDispatchNeeded()) {
                        continue;
                    } else {
                        dispatcher.dispatch(worker, this);
                        return;
                    }
                } while (true);
            case 10:
                // The finally calls scheduleNext even when the task throws, so one failing task
                // cannot stall the tasks queued behind it in the gate.
                SerialTaskGate taskGate = (SerialTaskGate)this.arg1;
                try {
                    ((Runnable)this.arg2).run();
                    return;
                } finally {
                    taskGate.scheduleNext();
                }
            case 11:
                // Removes the operation from both the pending list and the running collection, so
                // it is no longer tracked in either.
                OperationRegistry registry = (OperationRegistry)this.arg2;
                ((ArrayList)registry.pending).remove((PendingOperation)this.arg1);
                registry.running.remove((PendingOperation) this.arg1);
                break;
            case 13:
                // Makes the future in arg1 follow the worker's asynchronous foreground-info
                // result.
                ResultFuture foregroundFuture = (ResultFuture)this.arg1;
                foregroundFuture.setFuture(((ForegroundRunner)this.arg2).worker.getForegroundInfoAsync());
                return;
            // Handles a connection result only while the client's ApiKey still maps to a
            // connection; otherwise nothing happens. Status 0 marks the reporter connected. A
            // client that needs sign-in asks for the remote service only when an account accessor
            // is set, using the stored scopes. Other clients use the default scopes, and a
            // SecurityException there disconnects the client and reports a new failure status with
            // code 10. Any non-zero status goes straight to onConnectionFailed.
            case 14:
                ConnectionStatus connectionStatus = (ConnectionStatus)this.arg1;
                ConnectionReporter reporter = (ConnectionReporter)this.arg2;
                ApiClient apiClient = (ApiClient)reporter.client;
                ClientConnection connection = (ClientConnection)((ApiManager)reporter.manager).connections.get((ApiKey)reporter.apiKey);
                if (connection != null) {
                    if (connectionStatus.statusCode == 0) {
                        reporter.connected = true;
                        if (apiClient.requiresSignIn()) {
                            if (reporter.connected) {
                                AccountAccessor accountAccessor = (AccountAccessor)reporter.accountAccessor;
                                if (accountAccessor != null) {
                                    apiClient.getRemoteService(accountAccessor, (Set)reporter.scopes);
                                }
                            }
                        } else {
                            try {
                                apiClient.getRemoteService(null, apiClient.getDefaultScopes());
                                return;
                            } catch (SecurityException e2) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", (Throwable)e2);
                                apiClient.disconnect("Failed to get service from broker.");
                                ConnectionStatus brokerFailure = new ConnectionStatus(10, null, null);
                                connection.onConnectionFailed(brokerFailure, null);
                                return;
                            }
                        }
                    } else {
                        connection.onConnectionFailed(connectionStatus, null);
                    }
                }
                return;
            case 15:
                // Builds the ad request from the load settings and the request info, then loads
                // it; a RemoteException is logged and not rethrown.
                AdLoadRequest adLoadRequest = (AdLoadRequest)this.arg1;
                AdRequestInfo requestInfo = (AdRequestInfo)this.arg2;
                try {
                    adLoadRequest.loader.loadAd(ParcelHelper.createAdRequest(adLoadRequest.settings, requestInfo));
                } catch (RemoteException e2) {
                    AdLog.error("Failed to load ad.", (Throwable)e2);
                }
                return;
            // Reports a failed product-details query: the shared failed result is logged, then
            // passed to the listener together with an empty list.
            case 16:
                BillingClientCore billingClient = (BillingClientCore)this.arg1;
                ProductDetailsListener detailsListener = (ProductDetailsListener)this.arg2;
                ResponseStatus detailsFailure = BillingResults.failedResult;
                billingClient.logFailure(24, 9, detailsFailure);
                SequenceFactory listFactory = ListConstants.EMPTY;
                detailsListener.onResult(detailsFailure, ImmutableSequence.EMPTY);
                break;
            case 17:
                enqueueFirst();
                break;
            case 18:
                sendRequest();
                break;
            case 19:
                // Forwards the purchase status with a null purchase list to the hub's listener, or
                // logs a warning when no listener is set.
                BillingClientCore listenerClient = (BillingClientCore)this.arg1;
                ResponseStatus purchaseStatus = (ResponseStatus)this.arg2;
                if (((MultiTypeHolder)listenerClient.broadcastHub.listener) != null) {
                    ((MultiTypeHolder)listenerClient.broadcastHub.listener).onPurchasesUpdated(purchaseStatus, null);
                } else {
                    BillingLogger.warn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            // When access is not yet allowed for the two keys, it only requests access, and the
            // action is not run in this pass. Once access is allowed, an ActionRunnable with id 4
            // runs on the given executor.
            case 20:
                AdActionRequest actionRequest = (AdActionRequest)this.arg1;
                Executor executor = (TaskExecutor)this.arg2;
                AccessChecker accessChecker = Clock.shared.accessChecker;
                Context context = actionRequest.context;
                if (!accessChecker.isAllowed(context, actionRequest.primaryKey, actionRequest.secondaryKey)) {
                    Clock.shared.accessChecker.requestAccess(context, actionRequest.primaryKey, actionRequest.secondaryKey);
                } else {
                    executor.execute(new ActionRunnable(actionRequest, 4));
                }
                return;
            // put() can block until the queue has room. If interrupted, the request is not queued
            // and the thread's interrupt flag is set again so callers further up can see it.
            case 21:
                try {
                    ((RequestQueueHolder)this.arg2).queue.put((QueuedRequest)this.arg1);
                }
                catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                }
                break;
            // Acts as a timeout watchdog. A future still running is cancelled with interruption
            // and the optional fallback in arg2 runs; a future already done or cancelled leaves
            // everything untouched.
            case 22:
                Future future = (Future)this.arg1;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) this.arg2;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            case 23:
                ((WebViewHolder) ((JsBridge) this.arg1).holder).webView.evaluateJavascript((String)this.arg2, null);
                break;
            case 24:
                // Observes the task with a FabCallback of type 23 that holds the holder's
                // reference, paired with a new Clock2.
                ReferenceHolder referenceHolder = (ReferenceHolder)this.arg1;
                ObservableTask observableTask = (ObservableTask)this.arg2;
                FabCallback fabCallback = new FabCallback(23, referenceHolder.reference);
                Clock2 clock2 = new Clock2();
                observableTask.observe(fabCallback, clock2);
                return;
            case 25:
                // Carries the cancellation of arg1 over to the future in arg2, interrupting it if
                // it is running; otherwise nothing changes.
                if (((CancellableTask)this.arg1).isCancelled()) {
                    ((Future)this.arg2).cancel(true);
                    break;
                }
                break;
            case 26:
                // Reports a failed purchases query the same way as opcode 16, but the empty list
                // is wrapped in a TypedHolder of type 9 before reaching the listener.
                BillingClientCore purchasesClient = (BillingClientCore)this.arg1;
                PurchasesListener purchasesListener = (PurchasesListener)this.arg2;
                ResponseStatus purchasesFailure = BillingResults.failedResult;
                purchasesClient.logFailure(24, 7, purchasesFailure);
                SequenceFactory purchasesListFactory = ListConstants.EMPTY;
                ImmutableSequence emptySequence = ImmutableSequence.EMPTY;
                TypedHolder typedHolder = new TypedHolder(9, emptySequence);
                purchasesListener.onQueryResult(purchasesFailure, typedHolder);
                break;
            case 27:
                onConnected();
                break;
            case 28:
                // Any throwable from the setup listener is logged so that it does not escape the
                // runnable.
                MultiRoleHelper multiRoleHelper = (MultiRoleHelper)this.arg1;
                ResponseStatus setupStatus = (ResponseStatus)this.arg2;
                try {
                    ((BillingClientCore)multiRoleHelper.secondary).setupListener.onBillingSetupFinished(setupStatus);
                } catch (Throwable th2) {
                    BillingLogger.warnWithError("BillingClient", "Exception calling onBillingSetupFinished.", th2);
                }
                break;
            default:
                // Launches the overlay described by the parcel in arg1, using field a of the
                // object in arg2, with the flag set to true.
                OverlayLauncher overlayLauncher = Clock.shared.overlayLauncher;
                OverlayLauncher.launch(((zzbym)this.arg2).a, (AdOverlayInfoParcel)this.arg1, true, null);
                break;
        }
    }
}
