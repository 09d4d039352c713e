/*
 * Holds one response that carries the current user with two media collections and three gallery
 * collections.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.User

class UploadsWithGalleriesResponse : ElementParserBean() {

    /**
     * Each of the six fields starts null and stays null when the response omits it, so readers
     * must check each one.
     */
    class Data {
        var currentUser: User? = null

        var myUploadsCollection: MediaCollection? = null

        var favoriteAssetsCollection: MediaCollection? = null

        var galleryCollection: GalleryCollection? = null

        var favoriteGalleriesCollection: GalleryCollection? = null

        var hiddenGalleriesCollection: GalleryCollection? = null

    }

    /**
     * Starts as an empty Data, so data itself is never null.
     */
    var data: Data = Data()

}
