/*
 * Builds lookup tables, indexed by enum ordinal, that turn LibraryView and GalleryFilterOrderBy
 * constants into small case numbers; constants that are not listed keep 0.
 */
package app.expert;

import com.lornera.greenfly.model.enums.LibraryView;
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy;

public abstract class LibrarySwitchMaps {
    public static final int[] $SwitchMap$com$lornera$greenfly$model$enums$LibraryView;
    public static final int[] $SwitchMap$com$lornera$greenfly$model$graphql$enums$GalleryFilterOrderBy;

    static {
        // Sized from values() at class load, so every constant has a slot; catching
        // NoSuchFieldError leaves a slot at 0 if the named constant is absent at run time.
        int[] libraryViews = new int[LibraryView.values().length];
        try {
            libraryViews[LibraryView.HIDDEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lornera$greenfly$model$enums$LibraryView = libraryViews;
        int[] orderings = new int[GalleryFilterOrderBy.values().length];
        try {
            // For example, CREATED_DESC maps to 1, MEDIA_LAST_ADDED_ASC to 2 and
            // MEDIA_LAST_ADDED_DESC to 3.
            orderings[GalleryFilterOrderBy.CREATED_DESC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            orderings[GalleryFilterOrderBy.MEDIA_LAST_ADDED_ASC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            orderings[GalleryFilterOrderBy.MEDIA_LAST_ADDED_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lornera$greenfly$model$graphql$enums$GalleryFilterOrderBy = orderings;
    }
}
