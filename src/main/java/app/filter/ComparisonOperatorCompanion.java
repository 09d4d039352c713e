package app.filter;

/** Companion of ComparisonOperator. */
public final class ComparisonOperatorCompanion {
}
