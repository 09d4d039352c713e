/*
 * Models a media item as a serializable mutable record and converts it both ways with the Asset
 * model. getAsset builds a fresh Asset, with a nested AssetMetadata and AssetDetail, from the
 * item's fields. It uses the session reached through the given Context to decide whether the
 * detail view is shown. updateAsset later copies the user-changeable state back from such an
 * Asset. It raises favoritedChanged when the favorite state differs, so callers can detect a
 * pending change.
 */
package com.lornera.greenfly.model.graphql

import android.content.Context
import app.session.GlobalData
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetDetail
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.asset.AssetMetadata
import com.lornera.greenfly.model.graphql.enums.MediaCategory
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.io.Serializable
import java.util.ArrayList
import java.util.Date

open class Media : Serializable, AssetInterface {

    var id: String? = null
    var title: String? = null
    var notes: String? = null
    var description: String? = null
    var tags: List<String>? = null
    var type: MediaType? = null
    var status: MediaStatus? = null
    var category: MediaCategory? = null
    var thumbnail: Thumbnail? = null
    var downloadUrl: String? = null
    var viewUrl: String? = null
    var shareUrl: String? = null
    var contributor: User? = null
    var company: Company? = null
    var created: Date? = null
    var captured: Date? = null
    var viewed = false
    var favorited = false
    var favoritedChanged = false
    var canFavorite = false
    var totalFavorites = 0
    var downloaded = false
    var canDownloadAndShare = false
    var totalDownloads = 0
    var totalShares = 0
    var width = 0
    var height = 0
    var duration = 0f
    var portrait = false
    var platforms: List<Platform>? = null
    var mediaRequest: MediaRequest? = null

    /**
     * As an inner class, each Platform keeps a reference to its enclosing Media, which is
     * serialized along with it; errors starts as an empty list rather than null.
     */
    inner class Platform : Serializable {

        var name: com.lornera.greenfly.model.graphql.enums.Platform? = null

        var supported = false

        var errors: List<String> = ArrayList()
    }

    override fun getAsset(context: Context): Asset {
        val asset = Asset()
        asset.id = id
        asset.type = type
        asset.imageUrl = thumbnail?.url
        asset.viewUrl = viewUrl
        asset.downloadUrl = downloadUrl
        asset.viewed = viewed
        asset.downloaded = downloaded
        asset.userId = contributor?.id
        asset.canDownloadAndShare = canDownloadAndShare
        asset.favorited = favorited
        asset.canFavorite = canFavorite
        val metadata = AssetMetadata()
        metadata.photo = contributor?.photo
        metadata.name = contributor?.name
        metadata.description = description
        metadata.width = width
        metadata.height = height
        metadata.isPortrait = portrait
        asset.metadata = metadata
        val detail = AssetDetail()
        detail.company = company
        detail.created = created
        detail.captured = captured
        detail.status = status
        detail.category = category
        detail.request = mediaRequest?.content
        detail.title = title
        detail.description = description
        detail.notes = notes
        detail.tags = tags
        detail.platforms = platforms
        detail.totalDownloads = totalDownloads
        detail.totalShares = totalShares
        detail.totalFavorites = totalFavorites
        asset.detail = detail
        // Both flags start false; showDownload stays false on every call, and only showDetail can
        // be turned on below.
        asset.showDetail = false
        asset.showDownload = false
        val appSession = GlobalData.getInstance(context)
        // The detail view is shown only to the contributor of the media
        if (appSession.getContactId().toString() + "" == contributor?.id) {
            asset.showDetail = true
        }
        return asset
    }

    override fun updateAsset(asset: Asset) {
        viewed = asset.viewed
        downloaded = asset.downloaded
        // The flag is set only on an actual change and is never cleared here: with favorited
        // false, an Asset with favorited true sets both to true, and a later call with the same
        // value leaves favoritedChanged true.
        if (favorited != asset.favorited) {
            favorited = asset.favorited
            favoritedChanged = true
        }
        val detail = asset.detail
        // Without a detail, all three counters drop to zero and notes becomes null instead of
        // keeping their earlier values.
        totalFavorites = if (detail == null) 0 else detail.totalFavorites
        totalDownloads = if (detail == null) 0 else detail.totalDownloads
        totalShares = if (detail == null) 0 else detail.totalShares
        notes = if (detail == null) null else detail.notes
    }
}
