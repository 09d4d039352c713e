package app.filter;

/** Companion of HeadshotFilter. */
public final class HeadshotFilterCompanion {
}
