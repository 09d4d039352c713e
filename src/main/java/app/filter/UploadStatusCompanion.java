package app.filter;

/** Companion of UploadStatus. */
public final class UploadStatusCompanion {
}
