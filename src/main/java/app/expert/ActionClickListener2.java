/*
 * Routes a click down one of two paths, chosen by which constructor built the listener. The first
 * path (type 1) finds a public method by name on the view's context chain via reflection and calls
 * it. The second path (type 0) runs the activity-feed item action. The generic fields change
 * meaning by type: for type 1, payload is the view, source is the method name, and extra and
 * target cache the resolved Method and its Context after the first click. For type 0 they hold the
 * activity item, the view holder, the action path and the adapter. A type 0 tap marks an unviewed
 * item as viewed, logs an analytics event, then opens the screen named by the path's type.
 */
package app.expert;

import app.util.ArgumentsBuilder;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.data.parse.ViewStyler;
import app.inbox.GalleryAssetOpener;
import app.inbox.MyActivityFragment;
import app.inbox.UploadsAdapter;
import app.session.ResponseHandler;
import analytics.AppController;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.MyActivity;
import com.lornera.greenfly.view.activity.ChatActivity;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity;
import com.lornera.greenfly.view.activity.SharedDetailActivity;

import app.util.StringFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * 0 selects the activity-item action; any other value, such as the 1 set by the view
     * constructor, selects the reflective handler path.
     */
    public final int type;
    public final Object payload;
    public final Object source;
    /**
     * Left unset by the view constructor and filled on the first click with the Context that owns
     * the handler, so it cannot be final.
     */
    public Object target;
    /**
     * For type 1 this starts null and caches the resolved Method; for type 0 it holds the
     * ActionPath.
     */
    public Object extra;

    public ActionClickListener2(final View view, final String methodName) {
        this.type = 1;
        this.payload = view;
        this.source = methodName;
    }

    public ActionClickListener2(final UploadsAdapter target, final MyActivity myActivity, final SharedItemViewHolder sharedItemViewHolder, final ActionPath actionPath) {
        this.type = 0;
        this.target = target;
        this.payload = myActivity;
        this.source = sharedItemViewHolder;
        this.extra = actionPath;
    }

    @Override
    public final void onClick(final View view) {
        // The default branch comes first, but every path through it returns or throws, so it never
        // falls through into case 0.
        switch (this.type) {
            default: {
                // Looks up the android:onClick handler once by walking up the context chain
                if ((Method)this.extra == null) {
                    final View clickedView = (View)this.payload;
                    Context context = clickedView.getContext();
                    // Each pass checks one context. Restricted contexts are skipped, a missing
                    // method is swallowed, and wrappers are unwrapped to their base context until
                    // the chain runs out.
                    while (true) {
                        final String methodName = (String)this.source;
                        if (context == null) {
                            final int id = clickedView.getId();
                            // The view's resource entry name is added to the message only when the
                            // view has an id; -1 (View.NO_ID) leaves the suffix empty.
                            final String idText = id == -1 ? "" : " with id '" + clickedView.getContext().getResources().getResourceEntryName(id) + "'";
                            throw new IllegalStateException(StringFormatter.concat("Could not find method ", methodName, "(View) in a parent or ancestor Context for android:onClick attribute defined on view ").append(clickedView.getClass()).append(idText).toString());
                        }
                        try {
                            if (!context.isRestricted()) {
                                // getMethod finds only public methods, inherited ones included,
                                // that take exactly one View parameter.
                                final Method method = context.getClass().getMethod(methodName, View.class);
                                if (method != null) {
                                    // Caching the method and its owning context lets later clicks
                                    // skip the whole search.
                                    this.extra = method;
                                    this.target = context;
                                    break;
                                }
                            }
                        }
                        catch (NoSuchMethodException ex) {}
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper)context).getBaseContext();
                            continue;
                        }
                        // A context that is not a ContextWrapper ends the chain; the next pass
                        // sees null and throws with the missing method's name.
                        context = null;
                    }
                }
                // Invokes the cached method on the cached context with the clicked view; an
                // exception thrown inside the handler arrives wrapped and is rethrown as
                // IllegalStateException with the cause kept.
                try {
                    ((Method)this.extra).invoke((Context)this.target, view);
                    return;
                }
                catch (IllegalAccessException cause) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", cause);
                }
                catch (InvocationTargetException cause) {
                    throw new IllegalStateException("Could not execute method for android:onClick", cause);
                }
            }
            case 0: {
                final MyActivity myActivity = (MyActivity)this.payload;
                final UploadsAdapter uploadsAdapter = (UploadsAdapter)this.target;
                // Only a tap on an unviewed item marks it viewed. The local flag is set before the
                // request is sent, so another tap while the request is pending sends nothing more.
                if (!myActivity.isViewed()) {
                    myActivity.setViewed(true);
                    final SharedItemViewHolder sharedItemViewHolder = (SharedItemViewHolder)this.source;
                    ViewStyler.applyPressedColors(sharedItemViewHolder.cardLayout, -1250068, -2565928);
                    // Animates the card background over 1500 ms, ending on the same color value
                    // passed as the second color to applyPressedColors just above.
                    final ObjectAnimator animator = ObjectAnimator.ofObject(sharedItemViewHolder.cardLayout, "backgroundColor", new ArgbEvaluator(), Integer.valueOf(-1), Integer.valueOf(-2565928));
                    animator.setDuration(1500L);
                    animator.start();
                    final long id = myActivity.getId();
                    final ApiRequest viewedRequest = new ApiRequest(uploadsAdapter.activity);
                    final ApiEndpoint viewedEndpoint = ApiEndpoint.ACTIVITY_VIEWED;
                    // The endpoint string is used as a format template with the item id as its
                    // argument; Locale.ENGLISH keeps the number in ASCII digits whatever the
                    // device locale.
                    viewedRequest.setRequestUrl2(String.format(Locale.ENGLISH, viewedEndpoint.getEndpoint(), id));
                    // In mode 0, SharedDetailCallback only logs success or failure under the
                    // adapter's name, so the local viewed flag stays set even if the request
                    // fails.
                    viewedRequest.callEndpoint(viewedEndpoint, null, new SharedDetailCallback(uploadsAdapter, id, 0));
                }
                // The analytics event is sent on every tap, viewed or not; the platform key is
                // added only when the item has one.
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("activityId", new StringBuilder().append("").append(myActivity.getId()).toString());
                hashMap.put("activityText", new StringBuilder().append("").append(myActivity.getText()).toString());
                if (myActivity.getPlatform() != null) {
                    hashMap.put("platform", new StringBuilder().append("").append(myActivity.getPlatform().name()).toString());
                }
                final ActionPath actionPath = (ActionPath)this.extra;
                hashMap.put("type", actionPath.getType().getMixpanelEvent());
                AppController.getInstance().trackEvent("Expert: Activity - Tap on Event", hashMap);
                // A path type other than the six handled below ends the tap with no navigation.
                switch (actionPath.getType()) {
                    case MEDIA_REQUEST_DETAILS: {
                        final Intent intent = new Intent(uploadsAdapter.activity, ContentRequestDetailActivity.class);
                        intent.putExtra("REQUEST_ID", actionPath.getLongValue());
                        // Reuses an existing instance
                        // on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uploadsAdapter.activity.startActivity(intent);
                        break;
                    }
                    case MEDIA_VIEWER: {
                        final String value = actionPath.getValue();
                        // The gallery viewer is not opened with an Intent. Instead the media is
                        // fetched over GraphQL through the fragment held as the target of the
                        // adapter's handler; GalleryAssetOpener handles the response, and the
                        // fragment's loading view goes with the request.
                        final ResponseHandler fragmentRef = uploadsAdapter.holder;
                        final MyActivityFragment myActivityFragment = (MyActivityFragment)fragmentRef.target;
                        final ApiEndpoint endpoint = ApiEndpoint.GALLERY_MEDIA;
                        final GqlRequest gqlRequest = new GqlRequest(myActivityFragment.getActivity(), endpoint);
                        gqlRequest.addVariable("id", value);
                        final ApiRequest apiRequest = new ApiRequest(myActivityFragment.getActivity());
                        ArgumentsBuilder.attach(gqlRequest, apiRequest);
                        apiRequest.callEndpoint(endpoint, myActivityFragment.loadingView, new GalleryAssetOpener(myActivityFragment));
                        break;
                    }
                    case SHARE_REQUEST: {
                        final Intent intent = new Intent(uploadsAdapter.activity, ShareRequestDetailActivity.class);
                        intent.putExtra("SHARE_ID", actionPath.getLongValue());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uploadsAdapter.activity.startActivity(intent);
                        break;
                    }
                    case SHARE_DETAILS: {
                        final Intent intent = new Intent(uploadsAdapter.activity, SharedDetailActivity.class);
                        // Share details need two ids from the path: index 0 is passed as the share
                        // id and index 1 as the share result id.
                        intent.putExtra("SHARE_ID", actionPath.getLongValue(0));
                        intent.putExtra("SHARE_RESULT_ID", actionPath.getLongValue(1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uploadsAdapter.activity.startActivity(intent);
                        break;
                    }
                    case CONVERSATION: {
                        final Intent intent = new Intent(uploadsAdapter.activity, ChatActivity.class);
                        // The conversation id is passed as the path's string value, not as a long.
                        intent.putExtra("CONVERSATION_ID", actionPath.getValue());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uploadsAdapter.activity.startActivity(intent);
                        break;
                    }
                    case GALLERIES: {
                        final Intent intent = new Intent(uploadsAdapter.activity, GalleryActivity.class);
                        intent.putExtra("galleryId", actionPath.getValue());
                        intent.putExtra("LOCATION", "activity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        uploadsAdapter.activity.startActivity(intent);
                        break;
                    }
                }
            }
        }
    }
}
