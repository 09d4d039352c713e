package app.upload

import api.FileUpload

/**
 * Pairs a key string with its upload; neither changes after construction.
 */
class FileUploadEntry(
    val key: String,
    val fileUpload: FileUpload,
)
