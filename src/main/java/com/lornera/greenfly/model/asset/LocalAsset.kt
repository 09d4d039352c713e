/*
 * Wraps a local URL and media type. Each getAsset call builds a new placeholder Asset with id and
 * user id "0", empty metadata and detail, viewed set, and detail and download hidden. updateAsset
 * keeps nothing.
 */
package com.lornera.greenfly.model.asset

import android.content.Context
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.io.Serializable

class LocalAsset(var url: String, var type: MediaType) : Serializable, AssetInterface {
    override fun getAsset(context: Context): Asset {
        val asset = Asset()
        asset.id = "0"
        asset.type = type
        asset.viewUrl = url
        asset.downloadUrl = url
        asset.viewed = true
        asset.userId = "0"
        asset.metadata = AssetMetadata()
        asset.detail = AssetDetail()
        asset.showDetail = false
        asset.showDownload = false
        return asset
    }

    override fun updateAsset(asset: Asset) {

    }
}
