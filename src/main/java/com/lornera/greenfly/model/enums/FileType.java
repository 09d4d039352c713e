package com.lornera.greenfly.model.enums;

import java.util.Locale;

/**
 * The kinds of media file the app uploads, with the MIME type sent to the server and the file
 * extension used for local copies. Videos are transcoded to MP4, so any video type is VIDEO.
 */
public enum FileType {
    JPEG("image/jpeg", "jpg"),
    PNG("image/png", "png"),
    VIDEO("video/mp4", "mp4"),
    UNSUPPORTED("", "");

    private final String mimeType;
    private final String extension;

    FileType(String mimeType, String extension) {
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getExtension() {
        return this.extension;
    }

    /**
     * Case-insensitive; a null, unknown or non-media type gives UNSUPPORTED.
     */
    public static FileType fromMimeType(String mimeType) {
        if (mimeType == null) {
            return UNSUPPORTED;
        }
        String type = mimeType.trim().toLowerCase(Locale.ROOT);
        if (type.startsWith("video/")) {
            return VIDEO;
        }
        for (FileType fileType : values()) {
            if (fileType != UNSUPPORTED && fileType.mimeType.equals(type)) {
                return fileType;
            }
        }
        return UNSUPPORTED;
    }
}
