package util

import auth.UserCredentials
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers the server's 401 challenge once with Basic credentials; a request that already carried
 * them is not retried.
 */
class CredentialsAuthenticator(private val credentials: UserCredentials) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.request.header("Authorization") != null) return null
        return response.request.newBuilder()
            .header("Authorization", Credentials.basic(credentials.username, credentials.password))
            .build()
    }
}
