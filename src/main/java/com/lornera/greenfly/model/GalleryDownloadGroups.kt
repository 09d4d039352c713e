/*
 * Holds a synchronized list of download groups, one of which may be flagged as the asset viewer
 * group. Callers fetch that group with getAssetViewerDownloads, add to it, then store it with
 * updateAssetViewerDownload. A newly made group is not in the list until that second call.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections

class GalleryDownloadGroups : Serializable {
    private var galleryDownloadGroups: MutableList<GalleryDownloadGroup> =
        Collections.synchronizedList(ArrayList())

    fun get(): List<GalleryDownloadGroup> {
        return galleryDownloadGroups
    }

    /**
     * Both methods lock on this object, so a lookup here cannot interleave with a replace in
     * updateAssetViewerDownload.
     */
    @Synchronized
    fun getAssetViewerDownloads(): GalleryDownloadGroup {
        var assetViewerGroup = galleryDownloadGroups.find {
            it.isAssetViewerDownload
        }
        // A new flagged group is returned without being added, so it stays out of the list until
        // updateAssetViewerDownload stores it.
        if (assetViewerGroup == null) {
            assetViewerGroup = GalleryDownloadGroup()
            assetViewerGroup.isAssetViewerDownload = true
        }
        return assetViewerGroup
    }

    @Synchronized
    fun updateAssetViewerDownload(galleryDownloadGroup: GalleryDownloadGroup) {
        val index: Int = galleryDownloadGroups.indexOfFirst {
            it.isAssetViewerDownload
        }
        // With no flagged group yet, the given group is appended; otherwise it replaces the first
        // flagged one, even when it is that same object.
        if (index == -1) {
            galleryDownloadGroups.add(galleryDownloadGroup)
        } else {
            galleryDownloadGroups[index] = galleryDownloadGroup
        }
    }

    companion object {
        private const val TAG = "GalleryDownloadGroups"
    }
}
