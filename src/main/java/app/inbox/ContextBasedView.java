package app.inbox;

import android.content.Context;

import sheet.FilterSheet;

/**
 * Only passes the context and int through to FilterSheet.
 */
public final class ContextBasedView extends FilterSheet {

    public ContextBasedView(Context context, int i) {
        super(context, i);
    }
}
