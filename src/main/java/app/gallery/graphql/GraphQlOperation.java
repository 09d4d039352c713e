/*
 * Gives Apollo the operation name for a numeric kind. Kinds 0 to 27 each map to one name, and
 * every other value, including 28 and negatives, yields UserProfileWithCompany. The numbering is
 * not QueryDefinition's: Gallery is kind 7 here but id 6 there, since this list also has
 * CurrentUser at 2.
 */
package app.gallery.graphql;

import com.apollographql.apollo.api.OperationName;

public final class GraphQlOperation implements OperationName {
    public final int kind;

    public GraphQlOperation(int i) {
        this.kind = i;
    }

    @Override
    public final String name() {
        // Names are returned exactly as written, including the lower-case first letter for kinds
        // 3, 18, 19, 22 and 24.
        switch (this.kind) {
            case 0:
                return "AllAssetsWithGallery";
            case 1:
                return "CompanyUserFields";
            case 2:
                return "CurrentUser";
            case 3:
                return "deleteConversationMessage";
            case 4:
                return "GalleryCollection";
            case 5:
                return "GalleryCollectionTotalResults";
            case 6:
                return "GalleryDownloaders";
            case 7:
                return "Gallery";
            case 8:
                return "HideGalleries";
            case 9:
                return "MarkGalleriesAsFavorited";
            case 10:
                return "MarkGalleriesAsUnfavorited";
            case 11:
                return "MarkGalleryAsFavorited";
            case 12:
                return "MarkGalleryAsUnfavorited";
            case 13:
                return "MarkMediaAsFavorited";
            case 14:
                return "MarkMediaAsUnfavorited";
            case 15:
                return "MediaCollection";
            case 16:
                return "Media";
            case 17:
                return "MediaUserLatestActions";
            case 18:
                return "optInToAiAssist";
            case 19:
                return "optOutOfAiAssist";
            case 20:
                return "SetCompanyUserFieldValues";
            case 21:
                return "UpdateAwayMessage";
            case 22:
                return "updateCurrentUser";
            case 23:
                return "UpdateMediaDescription";
            case 24:
                return "updateMediaGalleries";
            case 25:
                return "UpdateMediaNotes";
            case 26:
                return "UploadsWithGalleries";
            case 27:
                return "UserProfile";
            // Catches 28 as well as any out-of-range kind, so an unknown kind yields this name
            // rather than throwing.
            default:
                return "UserProfileWithCompany";
        }
    }
}
