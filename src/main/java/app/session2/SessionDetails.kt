package app.session2

/**
 * Holds only the session id string.
 */
data class SessionDetails(
    val sessionId: String
)
