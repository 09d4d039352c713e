package app.work2;

import app.core.FocusResetTask;

import app.data.parse.LocalReader;
import app.data.parse.TaskFactory;

import app.dispatch.Dispatcher;
import app.dispatch.SerializerAdapter;

import app.compose.PendingRequest;

import app.work.ObjectWrapper;

import app.animation2.CompositionHandler;
import app.animation2.DispatchHandler;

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

/**
 * One class serves several roles, chosen by kind. The runtime type of target depends on kind, and
 * calling a method meant for another kind fails with ClassCastException.
 */
public final class DispatchHelper implements callflow.InterceptorCallback, breadcrumb.BreadcrumbFeed, analytics.EventSink, tasks.SuccessStep, marshal.InputMarshaller, marshal.ResponseMarshaller {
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

   public DispatchHelper(int kind, Object target) {
      this.kind = kind;
      this.target = target;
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

      DispatchHelper helper = new DispatchHelper(6, status);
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

   /**
    * kind selects the operation: 16 downloaders, 18 unfavorite, 23 notes update, anything else
    * uploads-with-galleries. An optional variable is written only when defined. A defined null is
    * sent as an explicit null, and an undefined one is omitted.
    */
   @Override
   public void writeInput(R1_2 writer) {
      switch (this.kind) {
      case 16: {
         IdScalarType idType = IdScalarType.ID;
         GalleryDownloadersQuery query = (GalleryDownloadersQuery)this.target;
         writer.u("galleryId", idType, query.galleryId);
         Input filter = query.filter;
         if (filter.defined) {
            DownloaderFilter value = (DownloaderFilter)filter.value;
            writer.y("filter", value != null ? new CallbackAdapter(4, value) : null);
         }

         return;
      }
      case 18:
         writer.u("galleryId", IdScalarType.ID, ((MarkGalleryAsUnfavoritedMutation)this.target).galleryId);
         return;
      case 23: {
         UpdateMediaNotesInput input = ((UpdateMediaNotesMutation)this.target).input;
         writer.y("input", new ActionCallback(4, input));
         return;
      }
      default: {
         UploadsWithGalleriesQuery query = (UploadsWithGalleriesQuery)this.target;
         GalleryFilter2 galleryFilter = (GalleryFilter2)query.galleryFilter.value;
         ActionCallback noCallback = null;
         // galleryFilter is always written, as null when absent, unlike the optional filters
         // below.
         writer.y("galleryFilter", galleryFilter != null ? new ActionCallback(2, galleryFilter) : null);
         writer.t("includeExtras", query.includeExtras);
         Input myUploads = query.myUploadsFilter;
         if (myUploads.defined) {
            MediaFilter2 value = (MediaFilter2)myUploads.value;
            writer.y("myUploadsFilter", value != null ? new CallbackAdapter(5, value) : null);
         }

         Input favoriteAssets = query.favoriteAssetsFilter;
         if (favoriteAssets.defined) {
            MediaFilter2 value = (MediaFilter2)favoriteAssets.value;
            writer.y("favoriteAssetsFilter", value != null ? new CallbackAdapter(5, value) : null);
         }

         Input hiddenGalleries = query.hiddenGalleriesFilter;
         if (hiddenGalleries.defined) {
            GalleryFilter2 value = (GalleryFilter2)hiddenGalleries.value;
            writer.y("hiddenGalleriesFilter", value != null ? new ActionCallback(2, value) : null);
         }

         Input favoriteGalleries = query.favoriteGalleriesFilter;
         if (favoriteGalleries.defined) {
            GalleryFilter2 value = (GalleryFilter2)favoriteGalleries.value;
            writer.y("favoriteGalleriesFilter", value != null ? new ActionCallback(2, value) : noCallback);
         }

         return;
      }
      }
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

   /**
    * kind selects the response model. The default is Condition. Fields are written in the order of
    * each model's field array. A null nested object is written as null rather than skipped.
    */
   @Override
   public void writeResponse(FieldWriter writer) {
      switch(this.kind) {
      case 10: {
         ResponseField[] fields = FavoriteAssetsCollection.FIELDS;
         ResponseField field = fields[0];
         FavoriteAssetsCollection data = (FavoriteAssetsCollection)this.target;
         writer.writeString(field, data.typename);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter1;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 11: {
         ResponseField[] fields = MyUploadsCollection2.fields;
         ResponseField field = fields[0];
         MyUploadsCollection2 data = (MyUploadsCollection2)this.target;
         writer.writeString(field, data.typename);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter3;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 12: {
         ResponseField field = GalleryImage.FIELDS[0];
         GalleryImage data = (GalleryImage)this.target;
         writer.writeString(field, data.typename);
         CompanyUserFieldValue2 fragment = data.fragments.fragment;
         writer.writeFragment(new CallbackAdapter(0, fragment));
         return;
      }
      case 13:
         writer.writeBoolean(DeleteConversationMessageData.FIELDS[0], ((DeleteConversationMessageData)this.target).deleteConversationMessage);
         return;
      case 14: {
         ResponseField[] fields = MediaCollection3.fields;
         ResponseField field = fields[0];
         MediaCollection3 data = (MediaCollection3)this.target;
         writer.writeString(field, data.typeName);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter7;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         return;
      }
      case 15: {
         ResponseField[] fields = GalleryCollection3.FIELDS;
         ResponseField field = fields[0];
         GalleryCollection3 data = (GalleryCollection3)this.target;
         writer.writeString(field, data.typename);
         writer.writeInt(fields[1], data.total);
         ResponseField paginationField = fields[2];
         Pagination5 pagination = data.pagination;
         writer.writeObject(paginationField, pagination != null ? new DispatchHandler(14, pagination) : null);
         return;
      }
      case 17:
         writer.writeBoolean(MarkAllFavoritedData.FIELDS[0], ((MarkAllFavoritedData)this.target).markAllGalleriesAsFavorited);
         return;
      case 19: {
         ResponseField[] fields = MediaCollection2.responseFields;
         ResponseField field = fields[0];
         MediaCollection2 data = (MediaCollection2)this.target;
         writer.writeString(field, data.typename);
         ResponseField listField = fields[1];
         ListItemsWriter itemsWriter = ListItemsWriter.listWriter10;
         writer.writeList(listField, data.items, itemsWriter);
         writer.writeInt(fields[2], data.total);
         ResponseField paginationField = fields[3];
         Pagination2 pagination = data.pagination;
         writer.writeObject(paginationField, pagination != null ? new DispatchHandler(18, pagination) : null);
         return;
      }
      case 20: {
         ResponseField field = LatestActionsData.fields[0];
         LatestActionsCollection collection = ((LatestActionsData)this.target).mediaUserLatestActionsCollection;
         writer.writeObject(field, collection != null ? new CompositionHandler(19, collection) : null);
         return;
      }
      case 21: {
         ResponseField field = AiOptOut.FIELDS[0];
         AiOptOut data = (AiOptOut)this.target;
         writer.writeString(field, data.typename);
         AiUserStatus2 status = data.fragments.fragment;
         writer.writeFragment(new SerializerAdapter(25, status));
         return;
      }
      case 22:
         writer.writeBoolean(UpdateCurrentUserData.FIELDS[0], ((UpdateCurrentUserData)this.target).updateCurrentUser);
         return;
      case 24: {
         ResponseField field = GalleryItem.FIELDS[0];
         GalleryItem data = (GalleryItem)this.target;
         writer.writeString(field, data.typename);
         GalleryFields galleryFields = data.fragments.fragment;
         writer.writeFragment(new Dispatcher(29, galleryFields));
         return;
      }
      case 26: {
         ResponseField field = Item2.FIELDS[0];
         Item2 data = (Item2)this.target;
         writer.writeString(field, data.typename);
         CompanyFields companyFields = data.fragments.fragment;
         writer.writeFragment(new Dispatcher(27, companyFields));
         return;
      }
      case 27: {
         ResponseField[] fields = CompanyUserData.FIELDS;
         ResponseField field = fields[0];
         CompanyUserData data = (CompanyUserData)this.target;
         UserProfile3 userProfile = data.userProfile;
         writer.writeObject(field, userProfile != null ? new DispatchHandler(26, userProfile) : null);
         writer.writeList(fields[1], data.companyUserFields, ListItemsWriter.listWriter17);
         ResponseField userField = fields[2];
         CurrentUser3 currentUser = data.currentUser;
         writer.writeObject(userField, currentUser != null ? new Dispatcher(25, currentUser) : null);
         return;
      }
      default: {
         ResponseField[] fields = Condition.FIELDS;
         ResponseField field = fields[0];
         Condition data = (Condition)this.target;
         writer.writeString(field, data.typename);
         ResponseField typeField = fields[1];
         ScopeType type = data.type;
         // Enums are written as their raw string values. A null enum stays null.
         writer.writeString(typeField, type != null ? type.getRawValue() : null);
         ResponseField operatorField = fields[2];
         ComparisonOperator operator = data.operator;
         writer.writeString(operatorField, operator != null ? operator.getRawValue() : null);
         ResponseField refField = fields[3];
         FieldRef fieldRef = data.field;
         writer.writeObject(refField, fieldRef != null ? new DispatchHandler(28, fieldRef) : null);
         ResponseField optionField = fields[4];
         OptionRef option = data.option;
         writer.writeObject(optionField, option != null ? new ObjectWrapper(26, option) : null);
         writer.writeString(fields[5], data.role);
         writer.writeBoolean(fields[6], data.currentUserRoleMatches);
         return;
      }
      }
   }
}
