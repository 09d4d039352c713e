package app.filter;

/** Companion of ScopeType. */
public final class ScopeTypeCompanion {
}
