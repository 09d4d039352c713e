/*
 * Wraps a nullable UserCollection of gallery downloaders under data; it stays null until assigned.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.UserCollection

class GalleryDownloadersResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var galleryDownloaders: UserCollection? = null
    }
}
