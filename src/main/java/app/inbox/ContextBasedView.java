package app.inbox;

import android.content.Context;

import selector.AssetViewerFooterBinding;

/**
 * Only passes the context and int through to AssetViewerFooterBinding.
 */
public final class ContextBasedView extends AssetViewerFooterBinding {

    public ContextBasedView(Context context, int i) {
        super(context, i);
    }
}
