/*
 * Maps a User to its id, returning an empty string when the id is null.
 */
package app.speed.ui

import com.lornera.greenfly.model.graphql.User

object UserIdMapper : Function1<User, String> {
    override fun invoke(user: User): String {
        return user.id ?: ""
    }
}
