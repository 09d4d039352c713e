/*
 * Describes one media item with its URLs, state flags and optional metadata and detail. As its own
 * AssetInterface implementation it returns itself from getAsset and pulls user-facing state from
 * another copy in updateAsset.
 */
package com.lornera.greenfly.model.asset

import android.content.Context
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.io.Serializable

class Asset : Serializable, AssetInterface {
    var id: String? = null
    var userId: String? = null
    var type: MediaType? = null
    var imageUrl: String? = null
    var viewUrl: String? = null
    var downloadUrl: String? = null
    var metadata: AssetMetadata? = null
    var detail: AssetDetail? = null
    var favorited = false
    var viewed = false
    var downloaded = false
    var isAutoPlay: Boolean = true
    var canFavorite = false
    var canDownloadAndShare = false
    var showDetail = false
    var showDownload = false

    override fun getAsset(context: Context): Asset {
        return this
    }

    /**
     * Copies the viewed, downloaded and favorited flags, then the counts and notes. If this asset
     * has no detail, nothing is copied there; a missing source detail sets each count to 0 and
     * notes to null.
     */
    override fun updateAsset(asset: Asset) {
        viewed = asset.viewed
        downloaded = asset.downloaded
        favorited = asset.favorited
        detail?.totalDownloads = asset.detail?.totalDownloads ?: 0
        detail?.totalShares = asset.detail?.totalShares ?: 0
        detail?.totalFavorites = asset.detail?.totalFavorites ?: 0
        detail?.notes = asset.detail?.notes
    }
}
