package app.gallery.graphql

import com.apollographql.apollo.api.OperationName

/**
 * The name of each Apollo operation of this package, chosen by kind; it is the name the operation
 * document declares.
 */
class CancelListener(val kind: Int) : OperationName {
    override fun name(): String = when (kind) {
        3 -> "deleteConversationMessage"
        5 -> "GalleryCollectionTotalResults"
        6 -> "GalleryDownloaders"
        7 -> "Gallery"
        8 -> "HideGalleries"
        9 -> "MarkGalleriesAsFavorited"
        10 -> "MarkGalleriesAsUnfavorited"
        17 -> "MediaUserLatestActions"
        18 -> "optInToAiAssist"
        19 -> "optOutOfAiAssist"
        20 -> "SetCompanyUserFieldValues"
        21 -> "UpdateAwayMessage"
        22 -> "updateCurrentUser"
        23 -> "UpdateMediaDescription"
        24 -> "updateMediaGalleries"
        25 -> "UpdateMediaNotes"
        26 -> "UploadsWithGalleries"
        else -> "UserProfile"
    }
}
