package app.callback;

import android.content.Context;
import android.view.View;

import app.data.parse.ContinuationHelper;

import com.lornera.greenfly.domain.graphql.TagCollectionRequest;

import continuation.ResumableContinuation;
import coroutines.Resumable;
import intrinsics.SuspendMarker;
import com.google.gson.Gson;

public final class TagCollectionLoader {

  public static final int FLAG_NONE = 0;

  /**
   * Starts the request and returns either the result or the suspend marker. The handler resumes
   * the continuation later.
   */
  public static Object fetchTagCollection(Context context, TagCollectionRequest tagCollectionRequest, View view, Resumable completion) {
    ResumableContinuation continuation = new ResumableContinuation(ContinuationHelper.intercepted(completion));
    ApiRequest apiRequest = new ApiRequest(context);
    apiRequest.setBody(new Gson().toJson(tagCollectionRequest));

    apiRequest.execute(ApiEndpoint.TAG_COLLECTION, view, new TagCollectionResponseHandler(continuation));
    Object object = continuation.getResult();
    SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
    return object;
  }
}
