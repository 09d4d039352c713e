package app.filter

import ai.user.status.HeaderBinding
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The current user's editable profile (the schema's CurrentUserInput); the biography is sent only
 * when defined.
 */
data class ProfileInput(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val biography: Input<String> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller = HeaderBinding(1, this)
}
