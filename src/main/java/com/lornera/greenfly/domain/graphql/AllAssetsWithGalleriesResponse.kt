/*
 * Holds one GraphQL reply that carries several media and gallery collections together with the
 * current user. Each field is filled separately and may be null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.User

class AllAssetsWithGalleriesResponse : ElementParserBean() {

    /**
     * data starts as an empty Data, so reading data never needs a null check unless it is
     * reassigned.
     */
    var data: Data = Data()

    class Data {
        var allAssetsCollection: MediaCollection? = null
        var currentUser: User? = null
        var favoriteAssetsCollection: MediaCollection? = null
        var favoriteGalleriesCollection: GalleryCollection? = null
        var galleryCollection: GalleryCollection? = null
        var myUploadsCollection: MediaCollection? = null
    }

}
