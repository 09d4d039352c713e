package app.filter.ui

/**
 * The library's gallery option switches: view-only galleries, galleries that allow uploads, and
 * public galleries.
 */
data class GalleryOptions(
    val viewOnly: Boolean,
    val allowUpload: Boolean,
    val publicAccess: Boolean,
)
