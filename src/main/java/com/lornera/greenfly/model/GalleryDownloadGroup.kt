/*
 * Keeps a synchronized list of GalleryDownload entries, looked up by download id, plus a flag that
 * marks this group as the asset viewer group.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

class GalleryDownloadGroup : Serializable {

    /**
     * Wrapped so that each single call, such as add, runs under the list's own lock when used from
     * several threads.
     */
    private var galleryDownloads: MutableList<GalleryDownload> =
        Collections.synchronizedList(ArrayList())
    var isAssetViewerDownload = false

    fun get(): List<GalleryDownload> {
        return galleryDownloads
    }

    /**
     * Returns the first entry with a matching id, or null; duplicates are allowed, so later
     * matches are never returned.
     */
    operator fun get(downloadId: Long): GalleryDownload? {
        return galleryDownloads.find {
            it.downloadId == downloadId
        }
    }

    fun add(galleryDownload: GalleryDownload) {
        galleryDownloads.add(galleryDownload)
    }

    /**
     * Uses the same linear search as the id getter and is true when any entry matches.
     */
    fun contains(downloadId: Long): Boolean {
        return galleryDownloads.find {
            it.downloadId == downloadId
        } != null
    }
}
