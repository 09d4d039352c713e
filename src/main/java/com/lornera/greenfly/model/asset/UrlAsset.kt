/*
 * Like a local asset but with a nullable url. Each getAsset call builds a new Asset whose view and
 * download URLs may be null, with id and user id "0", viewed set, and detail and download hidden.
 */
package com.lornera.greenfly.model.asset

import android.content.Context
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.io.Serializable

class UrlAsset(var url: String?, var type: MediaType) : Serializable, AssetInterface {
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
