package app.filter;

/** Companion of ConsentState. */
public final class ConsentStateCompanion {
}
