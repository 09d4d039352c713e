/*
 * Keeps the GalleryDownloadView items for downloads and finds one by its download id.
 */
package com.lornera.greenfly.model

import com.lornera.greenfly.view.custom.GalleryDownloadView

import java.io.Serializable
import java.util.ArrayList

class GalleryDownloadUIItems : Serializable {
    /**
     * A plain ArrayList, unlike the download group lists, so it has no locking of its own.
     */
    private var galleryDownloadItems: MutableList<GalleryDownloadView> = ArrayList()

    fun get(): List<GalleryDownloadView> {
        return galleryDownloadItems
    }

    /**
     * Returns the first view whose id matches, or null when none does.
     */
    operator fun get(downloadId: Long): GalleryDownloadView? {
        return galleryDownloadItems.find {
            it.downloadId == downloadId
        }
    }

    fun add(galleryDownloadItem: GalleryDownloadView) {
        galleryDownloadItems.add(galleryDownloadItem)
    }
}
