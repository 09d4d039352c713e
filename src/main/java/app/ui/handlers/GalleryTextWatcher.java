/*
 * Text watcher for the gallery detail editor that refreshes the save menu after each edit. The
 * mode given at construction picks a branch in every callback, but in the shown branches every
 * mode behaves alike: afterTextChanged calls updateSaveMenuState, and the before and during
 * callbacks return at once.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.lornera.greenfly.view.activity.EditGalleryDetailActivity;

public final class GalleryTextWatcher implements TextWatcher {
    /**
     * Any value other than 0 or 1 falls to the default branch, which does the same as the other
     * two.
     */
    public final int mode;
    public final EditGalleryDetailActivity activity;

    public GalleryTextWatcher(EditGalleryDetailActivity editGalleryDetailActivity, int mode) {
        this.mode = mode;
        this.activity = editGalleryDetailActivity;
    }

    private final void onPreInsert(int start, int before, int count, CharSequence sequence) {}

    private final void onPostInsert(int start, int before, int count, CharSequence sequence) {
    }

    private final void onPreDelete(int start, int before, int count, CharSequence sequence) {
    }

    private final void onPostDelete(int start, int before, int count, CharSequence sequence) {
    }

    private final void onPreReplace(int start, int before, int count, CharSequence sequence) {
    }

    private final void onPostReplace(int start, int before, int count, CharSequence sequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Android calls this after every change to the watched text, typed or set from code, so
        // the save menu state is refreshed each time.
        switch (mode) {
            case 0:
                EditGalleryDetailActivity activity = this.activity;
                int RESULT_CANCELED = EditGalleryDetailActivity.RESULT_CANCELED;
                activity.updateSaveMenuState();
                return;
            case 1:
                EditGalleryDetailActivity activity2 = this.activity;
                int RESULT_CANCELED2 = EditGalleryDetailActivity.RESULT_CANCELED;
                activity2.updateSaveMenuState();
                return;
            default:
                EditGalleryDetailActivity activity3 = this.activity;
                int RESULT_CANCELED3 = EditGalleryDetailActivity.RESULT_CANCELED;
                activity3.updateSaveMenuState();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Returns without acting in every mode; the text before the change is not recorded.
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Also a no-op in each mode, so nothing reacts until afterTextChanged.
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
