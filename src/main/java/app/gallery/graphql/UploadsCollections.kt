package app.gallery.graphql

import app.font.util.TaggedWrapper

/**
 * Top-level data for the uploads screen. Both collections are nullable, so a response may carry
 * either one, both or neither.
 */
data class UploadsCollections(
    val mediaCollection: MediaCollection2?,
    val sharedGalleryCollection: SharedGalleryCollection?
) : m3.t_2 {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            m3.C_2(
                m3.B_2.OBJECT,
                "mediaCollection",
                "mediaCollection",
                mapOf(
                    "filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "mediaFilter"
                    )
                ),
                true,
                emptyList()
            ),
            m3.C_2(
                m3.B_2.OBJECT,
                "sharedGalleryCollection",
                "sharedGalleryCollection",
                mapOf(
                    "filter" to mapOf(
                        "hasNewMediaSinceLastViewed" to "true"
                    )
                ),
                true,
                emptyList()
            )
        )
    }

    // Marshaller for this data
    override fun a(): o3.h_2 {
        // Tag 17 selects how this data is written back out. Keep it in step with whatever reads
        // that tag.
        return TaggedWrapper(17, this)
    }

    override fun toString(): String {
        return "Data(mediaCollection=$mediaCollection, sharedGalleryCollection=$sharedGalleryCollection)"
    }
}
