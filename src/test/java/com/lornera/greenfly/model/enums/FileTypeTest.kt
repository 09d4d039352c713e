package com.lornera.greenfly.model.enums

import org.junit.Assert.assertEquals
import org.junit.Test

class FileTypeTest {

    @Test
    fun mimeTypeMapsToTypeWhoseMimeAndExtensionMatch() {
        assertEquals(FileType.JPEG, FileType.fromMimeType("image/jpeg"))
        assertEquals(FileType.PNG, FileType.fromMimeType("IMAGE/PNG"))
        assertEquals("jpg", FileType.fromMimeType("image/jpeg").extension)
        assertEquals("image/png", FileType.fromMimeType("image/png").mimeType)
    }

    @Test
    fun everyVideoIsUploadedAsMp4AndOtherTypesAreUnsupported() {
        assertEquals(FileType.VIDEO, FileType.fromMimeType("video/quicktime"))
        assertEquals("video/mp4", FileType.fromMimeType("video/3gpp").mimeType)
        assertEquals(FileType.UNSUPPORTED, FileType.fromMimeType("image/gif"))
        assertEquals(FileType.UNSUPPORTED, FileType.fromMimeType("application/pdf"))
        assertEquals(FileType.UNSUPPORTED, FileType.fromMimeType(null))
    }
}
