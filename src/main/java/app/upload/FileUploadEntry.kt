/*
 * Pairs a string key with an Apollo FileUpload and holds both unchanged.
 */
package app.upload

import com.apollographql.apollo.api.FileUpload

class FileUploadEntry(
    val key: String,
    val fileUpload: FileUpload,
)
