package app.filter;

/** Companion of VisibilityFilter. */
public final class VisibilityFilterCompanion {
}
