/*
 * Holds the failure message of a query, or null when none was recorded.
 */
package app.graphql

data class GfApolloError(val message: String?)
