/*
 * Holds one request's fields and converts them into an Asset. getAsset copies the id into the
 * Asset. When an attachment exists, getAsset also uses its URL as both the view and download URL.
 * updateAsset has an empty body, so changes to an Asset are never written back into the request.
 */
package com.lornera.greenfly.model

import android.content.Context
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import java.io.Serializable

open class RequestBase : Serializable, AssetInterface  {
    var id: Long = 0
    var image: String? = null
    var text: String? = null
    var instructions: String? = null
    var due: String? = null
    var duration: Int = 0
    var orientation: Orientation? = null
    var attachment: Attachment? = null
    var company: Company? = null
    var prompt: Prompt? = null
    var mediaRequested: MediaRequested? = null
    var message: String? = null
    var imageDimensions: ImageDimensions? = null

    /**
     * Lists the fields from id through mediaRequested; message and imageDimensions are not
     * printed.
     */
    override fun toString(): String {
        return "\nRequestBase:" +
                "\n - id: $id" +
                "\n - image: $image" +
                "\n - text: $text" +
                "\n - instructions: $instructions" +
                "\n - due: $due" +
                "\n - duration: $duration" +
                "\n - orientation: $orientation" +
                "\n - attachment: $attachment" +
                "\n - company: $company" +
                "\n - prompt: $prompt" +
                "\n - mediaRequested: $mediaRequested"
    }

    override fun updateAsset(asset: Asset) {

    }

    override fun getAsset(context: Context): Asset {
        val asset = Asset()
        asset.id = id.toString()

        // Copied to a local so the null check smart-casts; a var property could change between the
        // check and its use.
        val attachment = this.attachment
        if (attachment != null) {
            // Only IMAGE maps to image media; every other attachment type becomes VIDEO.
            asset.type = if (attachment.type == Attachment.Type.IMAGE) MediaType.IMAGE else MediaType.VIDEO
            asset.viewUrl = attachment.url
            asset.downloadUrl = attachment.url
        }

        asset.showDetail = false
        return asset
    }

    companion object {

        /**
         * Fixing the version id stops Java serialization from deriving one from the class shape;
         * changing it makes earlier serialized instances unreadable.
         */
        private const val serialVersionUID = 2784263645234054493L
    }
}
