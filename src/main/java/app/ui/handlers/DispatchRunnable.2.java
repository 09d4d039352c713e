/*
 * Left out of the build: DispatchRunnable as the first commit had it. Besides the splash-screen
 * step (kind 0) and the reference cleaner (kind 12) kept in DispatchRunnable.java, its kinds are
 * library internals merged into this kind class (gms cloud messaging, ML Kit shared detectors, the
 * api manager's sign-in, IPC, typeface loading, WorkManager scheduling, a serial executor); no app
 * call site passes them. The whole class is left out: its only caller, ActionCallback's splash
 * fade-out, is left out too (ActionCallback.2.kt).
 */
package app.ui.handlers;

import telemetry.LogEventTask;

import eventlog.EventLogger;
import eventlog.EventName;
import eventlog.LoggedEvent;
import eventlog.ModelType;

import alarms.AlarmScheduler;
import api.ApiClient;
import apimanager.ClientConnectionHelper;
import apimanager.ManagedClient;
import apimanager.SignInHandler;
import bindings.AiAssistEnrollBinding;
import caches.DetectorCache;
import caches.ResultCache;
import cleanup.CleanupExecutor;
import cleanup.TrackedReference;
import common.AccountAccessor;
import common.AccountAccessorProxy;
import common.AccountResolution;
import common.Checks;
import connection.ConnectionStatus;
import detection.SharedDetector;
import ai.user.status.HeaderBinding;
import ipc.IpcConnection;
import ipc.IpcRequest;
import ipc.IpcTask;
import app.ui.messaging.MultiCallback;
import recreation.RecreationHelper;
import recreation.RecreationWatcher;
import results.ResultSink;
import sequential.SerialExecutor;
import sequential.WorkerState;
import signin.SignInResponse;
import tasks.TransportCallback;
import threading.SingleThreadRunner;
import typeface.TypefaceHelper;
import workmodel.ActivityBinding;
import workmodel.ScheduledWork;
import worklog.WorkLogger;

import android.app.Application;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.mlkit.common.MlKitException;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Runs one of several unrelated tasks chosen by kind; target and data are cast per case, so each
 * constructor call must pass the types that case expects.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public Object data;

    public DispatchRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * The flag is ignored; this overload only lets callers pass data before target.
     */
    public DispatchRunnable(int kind, Object data, Object target, boolean dataFirst) {
        this.kind = kind;
        this.data = data;
        this.target = target;
    }

    /**
     * Kind 11 makes this the worker of a SerialExecutor, with data holding the runnable currently
     * being run.
     */
    public DispatchRunnable(SerialExecutor executorSequencer) {
        this.kind = 11;
        this.target = executorSequencer;
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. Only one worker may be RUNNING, so
     * a second worker that finds one already running returns at once without touching the queue.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                // The state check, the poll and the switch to IDLE share the queue lock, so a task
                // enqueued after the last poll always sees IDLE and can start a new worker.
                synchronized (((SerialExecutor) this.target).queue) {
                    if (!started) {
                        SerialExecutor sequencer = (SerialExecutor) this.target;
                        WorkerState currentState = sequencer.workerState;
                        if (currentState == WorkerState.RUNNING) {
                            return;
                        }
                        // Counted once per worker start, not per task.
                        sequencer.workerRunCount += 1L;
                        sequencer.workerState = WorkerState.RUNNING;
                        started = true;
                    }
                    // Kept in data so toString can report the task in progress.
                    data = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    // An empty queue ends the worker and marks it IDLE inside the lock.
                    if (data == null) {
                        ((SerialExecutor) this.target).workerState = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt before each task so one task's interrupt does not leak into
                // the next; the flag is restored when the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) data).run();
                } catch (RuntimeException exception) {
                    // A failing task is logged and the loop moves on to the next one; Errors are
                    // not caught here.
                    SerialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) data, exception);
                } finally {
                    // Cleared even after a failure so toString stops naming a finished task.
                    data = null;
                }
            }
        } finally {
            // Restores any interrupt swallowed between tasks, so the caller's thread still sees
            // it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Sets up the binding before the loading layout is shown.
            case 0:
                HeaderBinding appChoiceInfoBinding = (HeaderBinding) this.data;
                ActivityBinding activityBinding = (ActivityBinding) appChoiceInfoBinding.activityBinding;
                activityBinding.initialize();
                LoadingActivity loadingActivity = (LoadingActivity) this.target;
                loadingActivity.setContentView(R.layout.activity_loading);
                return;
            case 1:
                RecreationWatcher activityLifecycleCallback = (RecreationWatcher) this.data;
                activityLifecycleCallback.activity = this.target;
                return;
            case 2:
                Application application = (Application) this.data;
                RecreationWatcher activityLifecycleCallback2 = (RecreationWatcher) this.target;
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallback2);
                return;
            // Stops the activity by reflection, using the three-argument form when it was found
            // and the two-argument form otherwise.
            case 3:
                try {
                    Object activity2 = this.target;
                    Object obj = this.data;
                    Method method = RecreationHelper.performStopActivity3Params;
                    if (method != null) {
                        method.invoke(obj, activity2, false, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStopActivity2Params.invoke(obj, activity2, false);
                    }
                    return;
                } catch (RuntimeException exception) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; every other runtime failure is dropped.
                    if (exception.getClass() != RuntimeException.class || exception.getMessage() == null
                            || !exception.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw exception;
                } catch (Throwable throwable) {
                    // Other failures, such as reflection errors, are logged and do not stop the
                    // caller.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                    return;
                }
            case 4:
                IpcConnection ipcClient = (IpcConnection) this.data;
                IBinder iBinder = (IBinder) this.target;
                // Runs under the connection's lock so the state change and the failure path cannot
                // interleave with other work on the same connection.
                synchronized (ipcClient) {
                    if (iBinder == null) {
                        ipcClient.fail("Null service connection");
                    } else {
                        try {
                            ipcClient.messenger = new com.google.android.gms.internal.measurement.R1_2(iBinder);
                        } catch (RemoteException exception2) {
                            ipcClient.fail(exception2.getMessage());
                            return;
                        }
                        // State 2 is set only after the messenger was built; if building it fails,
                        // the connection is failed instead.
                        ipcClient.state = 2;
                        ((ScheduledExecutorService) ipcClient.client.executor).execute(new IpcTask(ipcClient, 0));
                    }
                }
                return;
            case 5:
                IpcConnection ipcClient2 = (IpcConnection) this.data;
                IpcRequest request = (IpcRequest) this.target;
                int requestId = request.requestId;
                // A request found still pending when this runs has timed out; if a response
                // already removed it, nothing happens.
                synchronized (ipcClient2) {
                    IpcRequest request2 = (IpcRequest) ipcClient2.pendingRequests.get(requestId);
                    if (request2 != null) {
                        StringBuilder message = new StringBuilder(32);
                        message.append("Timing out request: ");
                        message.append(requestId);
                        Log.w("MessengerIpcClient", message.toString());
                        ipcClient2.pendingRequests.remove(requestId);
                        request2.fail(new zzt("Timed out waiting for response", null));
                        // Removing the timed-out request may leave nothing pending, so the
                        // connection is given a chance to unbind.
                        ipcClient2.unbindIfIdle();
                    }
                }
                return;
            case 6:
                ClientConnectionHelper connectionHelper = (ClientConnectionHelper) this.target;
                // The client may have been removed since this was posted; then there is nothing to
                // update.
                ManagedClient managedClient = (ManagedClient) connectionHelper.manager.clients.get(connectionHelper.apiKey);
                if (managedClient != null) {
                    ConnectionStatus connectionResult = (ConnectionStatus) this.data;
                    // Error code 0 means success; any other code is passed to the client's failure
                    // handling.
                    boolean succeeded = connectionResult.errorCode == 0;
                    if (!succeeded) {
                        managedClient.handleFailure(connectionResult, null);
                        return;
                    }
                    connectionHelper.serviceBrokerReady = true;
                    ApiClient apiClient = connectionHelper.client;
                    if (!apiClient.requiresSignIn()) {
                        try {
                            // Clients that need no sign-in fetch the remote service right away
                            // with no account accessor.
                            apiClient.getRemoteService(null, apiClient.getScopes());
                            return;
                        } catch (SecurityException exception3) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", exception3);
                            apiClient.disconnect("Failed to get service from broker.");
                            // Status code 10 is reported when the broker refuses the service with
                            // a SecurityException.
                            managedClient.handleFailure(new ConnectionStatus(10), null);
                        }
                    } else if (!connectionHelper.serviceBrokerReady) {
                        return;
                    } else {
                        AccountAccessor iAccountAccessor = connectionHelper.accountAccessor;
                        // With no accessor yet, the service is fetched later once sign-in supplies
                        // one.
                        if (iAccountAccessor != null) {
                            apiClient.getRemoteService(iAccountAccessor, connectionHelper.scopes);
                            return;
                        } else {
                            return;
                        }
                    }
                }
                return;
            case 7:
                SignInResponse signInResponse = (SignInResponse) this.data;
                SignInHandler signInHandler = (SignInHandler) this.target;
                ConnectionStatus connectionResult2 = signInResponse.status;
                boolean signInSucceeded = connectionResult2.errorCode == 0;
                AccountAccessor accountAccessor = null;
                // Even after a successful sign-in, resolving the account can fail on its own and
                // is reported separately.
                if (signInSucceeded) {
                    AccountResolution resolution = signInResponse.resolution;
                    Checks.checkNotNull(resolution);
                    ConnectionStatus connectionResult3 = resolution.status;
                    if (connectionResult3.errorCode != 0) {
                        String statusText = String.valueOf(connectionResult3);
                        StringBuilder failureMessage = new StringBuilder(statusText.length() + 48);
                        failureMessage.append("Sign-in succeeded with resolve account failure: ");
                        failureMessage.append(statusText);
                        Log.wtf("SignInCoordinator", failureMessage.toString(), new Exception());
                        signInHandler.connectionHelper.onConnectionFailed(connectionResult3);
                        signInHandler.signInClient.disconnect();
                        return;
                    }
                    ClientConnectionHelper client3 = signInHandler.connectionHelper;
                    IBinder iBinder2 = resolution.accessorBinder;
                    if (iBinder2 != null) {
                        // Uses the local implementation when the binder is in-process, otherwise
                        // wraps it in a proxy.
                        IInterface localInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accountAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface
                                : new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                    }
                    Set scopes;
                    // Both an accessor and scopes are needed; without either the connection fails
                    // with status 4.
                    if (accountAccessor != null && (scopes = signInHandler.scopes) != null) {
                        client3.accountAccessor = accountAccessor;
                        client3.scopes = scopes;
                        // If the broker is not ready yet, the stored accessor and scopes are used
                        // once it is.
                        if (client3.serviceBrokerReady) {
                            client3.client.getRemoteService(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        client3.onConnectionFailed(new ConnectionStatus(4));
                    }
                    // The sign-in client is disconnected on every path once the response has been
                    // handled.
                    signInHandler.signInClient.disconnect();
                    return;
                } else {
                    signInHandler.connectionHelper.onConnectionFailed(connectionResult2);
                    signInHandler.signInClient.disconnect();
                    return;
                }
            case 8:
                // A cleared delegate means nobody is waiting for the typeface, so it is dropped.
                TypefaceHelper callbackWithHandler = (TypefaceHelper) ((MultiCallback) this.data).delegate;
                if (callbackWithHandler != null) {
                    Typeface apply = (Typeface) this.target;
                    callbackWithHandler.onTypefaceReady(apply);
                    return;
                }
                return;
            case 9:
                ResultSink resultSink = (ResultSink) this.data;
                resultSink.accept(this.target);
                return;
            case 10:
                WorkLogger workLogger = WorkLogger.get();
                String tag = AlarmScheduler.TAG;
                ScheduledWork workSpec = (ScheduledWork) this.data;
                String workId = workSpec.id;
                workLogger.debug(tag, "Scheduling work " + workId);
                AlarmScheduler systemAlarmScheduler = (AlarmScheduler) this.target;
                systemAlarmScheduler.dispatcher.schedule(workSpec);
                return;
            // If an Error escapes the worker, the state is reset to IDLE so later tasks can start
            // a new worker, then the Error is rethrown.
            case 11:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).workerState = WorkerState.IDLE;
                    }
                    throw e;
                }
            case 12:
                Set pendingReferences = (Set) this.target;
                ReferenceQueue destructibleSemaphore = (ReferenceQueue) this.data;
                // Waits on the reference queue until every tracked reference is gone. An interrupt
                // is swallowed and waiting resumes, so this loop ends only when the set is empty.
                while (true) {
                    if (pendingReferences.isEmpty()) {
                        return;
                    }
                    try {
                        TrackedReference reference = (TrackedReference) destructibleSemaphore.remove();
                        // A reference already removed from its registry is skipped and not cleared
                        // again.
                        if (!reference.registry.remove(reference)) {
                            continue;
                        } else {
                            reference.clear();
                        }
                    } catch (InterruptedException e) {
                    }
                }
            case 13:
                TransportCallback musicPlaybackManager = (TransportCallback) this.target;
                Callable callable = (Callable) this.data;
                Object object;
                // Every failure reaches the callback as an MlKitException; other exceptions are
                // wrapped as INTERNAL errors.
                try {
                    object = callable.call();
                } catch (MlKitException e) {
                    musicPlaybackManager.setException(e);
                    return;
                } catch (Exception e) {
                    musicPlaybackManager.setException(
                            new MlKitException(
                                    "Internal error has occurred when executing ML Kit tasks", MlKitException.INTERNAL, e));
                    return;
                }
                musicPlaybackManager.setResult(object);
                return;

            case 14:
                SharedDetector podcastSource = (SharedDetector) this.data;

                TransportCallback closeCallback = (TransportCallback) this.target;
                // Reference counted: the engine is released only when the last user closes, and
                // the count must never go below zero.
                int remaining = ((AtomicInteger) podcastSource.refCount).decrementAndGet();
                Checks.checkState(remaining >= 0);
                if (remaining == 0) {
                    synchronized (podcastSource) {
                        podcastSource.engine.release();
                        SharedDetector.released.set(true);
                        EventLogger localModelInterpreter = podcastSource.logger;
                        AiAssistEnrollBinding eventOptions = new AiAssistEnrollBinding(4);
                        eventOptions.modelType = podcastSource.thickModel
                                ? ModelType.TYPE_THICK
                                : ModelType.TYPE_THIN;
                        LoggedEvent closeEvent =
                                new LoggedEvent(eventOptions, 0);
                        EventName mkitEvent = EventName.ON_DEVICE_FACE_CLOSE;
                        String eventTag = localModelInterpreter.currentTag();
                        CleanupExecutor.INSTANCE.execute(
                                new LogEventTask(
                                        localModelInterpreter, closeEvent, mkitEvent, eventTag, 1));
                    }
                    ((AtomicBoolean) podcastSource.loaded).set(false);
                }
                // Both caches are cleared on every close, not only the last one, and the callback
                // always gets a null result.
                DetectorCache.entries.clear();
                ResultCache.entries.clear();
                closeCallback.setResult(null);
                return;
            default:
                SingleThreadRunner singleCallback = (SingleThreadRunner) this.data;
                // Fails if another thread is already running this runner's task.
                Checks.checkState(
                        (Thread) ((AtomicReference) singleCallback.runningThread).getAndSet(Thread.currentThread()) == null);
                Runnable command = (Runnable) this.target;
                try {
                    command.run();
                } catch (Throwable failure) {
                    // On failure the running thread is still cleared and the finish hook still
                    // runs; a failure inside that cleanup is attached to the original as
                    // suppressed.
                    try {
                        ((AtomicReference) singleCallback.runningThread).set(null);
                        singleCallback.onTaskFinished();
                    } catch (Throwable suppressed) {
                        failure.addSuppressed(suppressed);
                    }
                    throw failure;
                }
                ((AtomicReference) singleCallback.runningThread).set(null);
                singleCallback.onTaskFinished();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                Runnable object = (Runnable) this.data;
                if (object != null) {
                    // Names the task in progress when there is one, otherwise shows the worker
                    // state.
                    return "SequentialExecutorWorker{running=" + object + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialExecutor) this.target).workerState + "}";
            default:
                return super.toString();
        }
    }

}
