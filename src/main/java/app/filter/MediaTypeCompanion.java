package app.filter;

/** Companion of MediaType2. */
public final class MediaTypeCompanion {
}
