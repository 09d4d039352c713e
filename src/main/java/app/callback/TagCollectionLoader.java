/*
 * Turns the callback-based ApiRequest into a Kotlin suspend call. The tag request is sent as JSON
 * to the TAG_COLLECTION endpoint, and TagCollectionResponseHandler receives a SafeContinuation
 * wrapping the caller's continuation. getOrThrow returns the result if it has already arrived,
 * throws a failure that has already arrived, or returns COROUTINE_SUSPENDED so the caller waits.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import com.lornera.greenfly.domain.graphql.TagCollectionRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import com.google.gson.Gson;

public final class TagCollectionLoader {

  public static final int FLAG_NONE = 0;

  public static Object fetchTagCollection(Context context, TagCollectionRequest tagCollectionRequest, View view, Continuation completion) {
    SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
    ApiRequest apiRequest = new ApiRequest(context);
    apiRequest.setRequestJson2(new Gson().toJson(tagCollectionRequest));

    apiRequest.callEndpoint(ApiEndpoint.TAG_COLLECTION, view, new TagCollectionResponseHandler(continuation));
    Object object = continuation.getOrThrow();
    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    return object;
  }
}
