package com.lornera.greenfly.model.asset

import java.io.Serializable

/**
 * What the asset screens show about a media item besides the media itself: its contributor,
 * description and dimensions.
 */
class AssetMetadata : Serializable {
    var photo: String? = null
    var name: String? = null
    var description: String? = null
    var width = 0
    var height = 0
    var isPortrait = false
}
