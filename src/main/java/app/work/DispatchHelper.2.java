package app.work;

import app.core.FocusResetTask;

import app.data.parse.LocalReader;
import app.data.parse.TaskFactory;

import app.dispatch.Dispatcher;
import app.dispatch.SerializerAdapter;

import app.compose.PendingRequest;


import app.animation.CompositionHandler;
import app.animation.DispatchHandler;

import app.widget.TypedArrayHelper;

import measurement.ConsentCodes;
import measurement.ConsentStatus;
import measurement.MeasurementLog;

import app.gallery.graphql.UploadsWithGalleriesQuery;
import app.gallery.graphql.MediaCollection2;
import app.gallery.graphql.Pagination2;
import app.gallery.graphql.DeleteConversationMessageData;
import app.gallery.graphql.Item2;
import app.gallery.graphql.LatestActionsData;
import app.gallery.graphql.LatestActionsCollection;
import app.gallery.graphql.MediaCollection3;
import app.gallery.graphql.CurrentUser3;
import app.gallery.graphql.CompanyUserData;
import app.gallery.graphql.AiOptOut;
import app.gallery.graphql.UserProfile3;
import app.gallery.graphql.GalleryCollection3;
import app.gallery.graphql.Pagination5;
import app.gallery.graphql.ListItemsWriter;
import app.gallery.graphql.UpdateCurrentUserData;
import app.gallery.graphql.GalleryDownloadersQuery;
import app.gallery.graphql.FavoriteAssetsCollection;
import app.gallery.graphql.UpdateMediaNotesMutation;
import app.gallery.graphql.MarkAllFavoritedData;
import app.gallery.graphql.MyUploadsCollection2;
import app.gallery.graphql.MarkGalleryAsUnfavoritedMutation;
import app.gallery.graphql.GalleryItem;
import app.gallery.graphql.GalleryImage;

import ripple.RippleSettings;
import ripple.RippleLocals;
import ripple.FixedColor;

import ai.user.status.ActionCallback;
import ai.user.status.CallbackAdapter;
import ai.user.status.CompanyUserFieldValue2;
import ai.user.status.AiUserStatus2;
import ai.user.status.CompanyFields;
import ai.user.status.Condition;
import ai.user.status.FieldRef;
import ai.user.status.OptionRef;
import ai.user.status.GalleryFields;

import app.filter.UpdateMediaNotesInput;
import app.filter.IdScalarType;
import app.filter.DownloaderFilter;
import app.filter.GalleryFilter2;
import app.filter.MediaFilter2;
import app.filter.ScopeType;
import app.filter.ComparisonOperator;

import com.apollographql.apollo.api.Input;
import gql.ResponseField;

import android.app.Service;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase_Impl;

import com.apollographql.apollo.exception.ApolloException;
import com.google.android.gms.internal.measurement.R1_2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;

import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * More of class DispatchHelper: roles of decompiled library code merged into it (WorkManager's
 * database, Crashlytics breadcrumbs and tasks, the measurement event sink, Apollo call-flow
 * interceptors, coroutine continuations, a ripple colour, a TypedArray reader). The app builds
 * DispatchHelper only as an Apollo input or response marshaller (kind, target), so this piece
 * stays on the left-out list.
 */
public final class DispatchHelper implements callflow.InterceptorCallback, breadcrumb.BreadcrumbFeed, analytics.EventSink, tasks.SuccessStep {
   public Object target;
   public final int kind;

   public DispatchHelper(WorkDatabase_Impl database) {
      this.kind = 0;
      this.target = database;
      new DatabaseStatement(database, 3);
   }

   public DispatchHelper(crash.CrashTaskHolder holder, String name) {
      this.kind = 4;
      this.target = holder;
   }


   /**
    * target stays null until registerHandler sets it. Until then onEvent drops every event.
    */
   public DispatchHelper(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * Kind 5 holds the task source used by setException. Every other kind holds a vector of pending
    * requests with initial capacity 16, used by cancelContinuations and resumeAll.
    */
   public DispatchHelper(int kind) {
      this.kind = kind;
      switch(kind) {
      case 5:
         this.target = new completion.TaskSource();
         break;
      default:
         this.target = new collections.ObjectVector(new PendingRequest[16]);
      }
   }

   /**
    * Produces {"name": name, "parameters": {...}} with one entry per bundle key. JSONObject.put
    * with a null value removes the key, so null bundle values are left out.
    */
   public static String buildJsonString(Bundle bundle, String name) throws JSONException {
      JSONObject event = new JSONObject();
      JSONObject parameters = new JSONObject();
      Iterator keys = bundle.keySet().iterator();

      while(keys.hasNext()) {
         String key = (String)keys.next();
         parameters.put(key, bundle.get(key));
      }

      event.put("name", name);
      event.put("parameters", parameters);
      return event.toString();
   }

   public static DispatchHelper ofSingleChar(String code) {
      ConsentStatus status;
      // Only a one-character string is decoded. Null, empty or longer strings give UNINITIALIZED.
      if (!TextUtils.isEmpty(code) && code.length() <= 1) {
         status = ConsentCodes.fromCode(code.charAt(0));
      } else {
         status = ConsentStatus.UNINITIALIZED;
      }

      DispatchHelper helper = new DispatchHelper(6, false);
      helper.target = status;
      return helper;
   }

   @Override
   public void registerHandler(crash.BreadcrumbHandler handler) {
      this.target = handler;
      // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
      // tag.
      boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
      if (loggable) {
         Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable)null);
      }

   }

   /**
    * Cancels every pending request with the same cause. Cancelling is expected to remove each
    * request from the vector.
    */
   public void cancelContinuations(CancellationException cause) {
      collections.ObjectVector requests = (collections.ObjectVector)this.target;
      int size = requests.size;
      // The continuations are copied out first. The vector is expected to shrink while they are
      // cancelled, so walking it directly would skip entries.
      CancellableContinuation[] continuations = new CancellableContinuation[size];
      int index = 0;

      for(int i = 0; i < size; ++i) {
         CancellableContinuation continuation = ((PendingRequest)requests.content[i]).continuation;
         continuations[i] = continuation;
      }

      for(int last = size + -1; index <= last; ++index) {
         continuations[index].cancel(cause);
      }

      // An entry left after every continuation was cancelled means a request did not remove
      // itself. That case is treated as a broken invariant.
      boolean empty = requests.isEmpty();
      if (!empty) {
         throw new IllegalStateException("uncancelled requests present");
      }
   }

   @Override
   public void onFailure(ApolloException exception) {
      cache.CacheFetchCall call = (cache.CacheFetchCall)this.target;
      cache.CacheInterceptor cacheInterceptor = (cache.CacheInterceptor)call.interceptor;
      callflow.InterceptorRequest request = (callflow.InterceptorRequest)call.request;
      cache.RollbackTask rollback = new cache.RollbackTask(cacheInterceptor, request, 1);
      ((ThreadPoolExecutor)cacheInterceptor.dispatcher).execute(rollback);
      ((callflow.InterceptorCallback)call.callback).onFailure(exception);
   }

   @Override
   public void onEvent(Bundle params, String name) {
      crash.BreadcrumbHandler handler = (crash.BreadcrumbHandler)this.target;
      // Events arriving before a handler is registered are dropped.
      if (handler != null) {
         try {
            StringBuilder builder = new StringBuilder();
            // The breadcrumb is "$A$:" followed by the event JSON.
            String serialized = "$A$:" + buildJsonString(params, name);
            builder.append(serialized);
            String breadcrumb = builder.toString();
            crash.CrashRecorder recorder = handler.recorder;
            long now = System.currentTimeMillis();
            long startTime = recorder.startTime;
            // Elapsed time since the recorder started, in milliseconds. For example, a start of
            // 1000 and a current time of 4500 gives 3500.
            long elapsed = now - startTime;
            recorder.workers.common.submit(new crash.BreadcrumbTask(recorder, elapsed, breadcrumb, 0));
         } catch (JSONException e) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", (Throwable)null);
         }

      }
   }

   @Override
   public void onFetch(callflow.FetchSource source) {
      callflow.InterceptorCallback callback = (callflow.InterceptorCallback)((cache.CacheFetchCall)this.target).callback;
      callback.onFetch(source);
   }

   /**
    * Resolves the color in order: the node's own color, then the settings color, then the content
    * color. 16 counts as unset at the first two steps. The content color is returned even when it
    * is 16.
    */
   public long resolveColor() {
      ripple.RippleNode node = (ripple.RippleNode)this.target;
      long color = ((FixedColor)node.colorSource.current).value;
      if (color == 16L) {
         RippleSettings settings = (RippleSettings)LocalReader.read(node, RippleLocals.settings);
         if (settings != null) {
            color = settings.color;
            if (color != 16L) {
               return color;
            }
         }

         color = ((graphics.ColorValue)LocalReader.read(node, ripple.ContentLocals.contentColor)).value;
      }

      return color;
   }

   /**
    * Resumes every pending request in insertion order, then clears the vector. With no requests,
    * last is -1 and nothing is resumed.
    */
   public void resumeAll() {
      int index = 0;
      collections.ObjectVector requests = (collections.ObjectVector)this.target;
      int last = new ranges.IntStepRange(0, requests.size - 1, 1).last;
      if (last >= 0) {
         // The vector is indexed live. A resumed continuation must not add or remove requests
         // while this loop runs.
         while(true) {
            ((PendingRequest)requests.content[index]).continuation.resumeWith(lang.UnitValue.INSTANCE);
            if (index == last) {
               break;
            }

            index++;
         }
      }

      requests.clear();
   }


   @Override
   public void onResponse(TypedArrayHelper response) {
      // Once the interceptor is disposed, the response is dropped. The callback gets neither
      // onResponse nor onCompleted.
      if (((cache.CacheInterceptor)((cache.CacheFetchCall)this.target).interceptor).disposed) {
         return;
      }

      cache.CacheFetchCall call = (cache.CacheFetchCall)this.target;
      cache.CacheInterceptor cacheInterceptor = (cache.CacheInterceptor)call.interceptor;
      callflow.InterceptorRequest request = (callflow.InterceptorRequest)call.request;
      ThreadPoolExecutor dispatcher = (ThreadPoolExecutor)cacheInterceptor.dispatcher;

      try {
         // Stores the response, then rolls back the optimistic updates. Their key sets are merged,
         // so a key touched by both is reported once.
         Set stored = cacheInterceptor.storeResponse(response, request);
         Set rolledBack = cacheInterceptor.rollbackUpdates(request);
         Set changedKeys = new HashSet<>();
         changedKeys.addAll(rolledBack);
         changedKeys.addAll(stored);
         dispatcher.execute(new FocusResetTask(2, cacheInterceptor, changedKeys));
      } catch (Exception e) {
         // undo the optimistic updates before passing the failure on
         dispatcher.execute(new cache.RollbackTask(cacheInterceptor, request, 1));
         // On a store failure the callback never receives onResponse or onCompleted.
         throw e;
      }

      ((callflow.InterceptorCallback)((cache.CacheFetchCall)this.target).callback).onResponse(response);
      ((callflow.InterceptorCallback)((cache.CacheFetchCall)this.target).callback).onCompleted();
   }

   /**
    * Nothing to do here. onResponse already forwards completion to the call's callback.
    */
   @Override
   public void onCompleted() {
   }

   /**
    * Null settings complete with a null result and send no reports. Otherwise pending reports and
    * new reports are sent together, and the returned task completes when both have.
    */
   @Override
   public tasks.BasicTask then(Object settings) {
      tasks.BasicTask result;
      if (settings == null) {
         String message = "Received null app settings, cannot send reports at crash time.";
         Log.w("FirebaseCrashlytics", message, (Throwable)null);
         result = TaskFactory.forResult((Object)null);
      } else {
         crash.CrashController controller = ((crash.CrashTaskHolder)this.target).controller;
         tasks.PendingTask[] pending = new tasks.PendingTask[2];
         pending[0] = crash.CrashController.sendPendingReports(controller);
         pending[1] = controller.reportSender.sendReports(null, controller.executors.main);
         List pendingList = Arrays.asList(pending);
         result = TaskFactory.whenAll(pendingList);
      }

      return result;
   }

   /**
    * Only the first completion wins. Setting an error on a completed source throws instead of
    * overwriting the earlier result.
    */
   public void setException(Exception error) {
      completion.TaskSource source = (completion.TaskSource)this.target;
      synchronized(source.lock) {
         if (!source.complete) {
            source.complete = true;
            source.error = error;
            // Wakes threads blocked on the lock before the completion listeners run.
            source.lock.notifyAll();
            source.notifyCompletion();
            return;
         }
      }

      throw new IllegalStateException("Cannot set the error on a completed task.");
   }

   public MeasurementLog getCrashReporter() {
      Service service = (Service)this.target;
      MeasurementLog log = measurement.MeasurementRuntime.obtain(service, null, null).log;
      measurement.MeasurementRuntime.checkInitialized(log);
      return log;
   }

}
