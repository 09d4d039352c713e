/*
 * Sets up a date-headed gallery list for GalleryActivity. It starts the DateHeaderAdapter item and
 * header lists empty, keeps the activity and builds a locale-aware formatter; row behavior comes
 * from the parent class.
 */
package app.ui.handlers;

import com.lornera.greenfly.view.activity.GalleryActivity;

import java.util.ArrayList;

import app.expert.DateHeaderAdapter;
import app.session.LocaleHelper;
import app.data.parse.SharedInstances;

/**
 * @noinspection WeakerAccess
 */
public final class GalleryListAdapter extends DateHeaderAdapter {
    public final GalleryActivity activity;

    public GalleryListAdapter(GalleryActivity gallery, GalleryActivity context) {
        this.activity = gallery;
        this.items = new ArrayList<>();
        this.headers = new ArrayList<>();
        this.context = context;
        SharedInstances.getSharedInstance();
        // Built after context is assigned, because it reads this.context.
        this.formatter = LocaleHelper.createFormatter(this.context);
    }
}
