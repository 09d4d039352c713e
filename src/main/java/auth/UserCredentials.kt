package auth

/**
 * The signed-in user's name (e-mail) and token, which the HTTP authenticator answers a challenge
 * with.
 */
class UserCredentials {
    var username: String = ""
    var password: String = ""
}
