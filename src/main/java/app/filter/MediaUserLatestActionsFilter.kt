package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import ai.user.status.CallbackAdapter
import com.apollographql.apollo.api.Input

/**
 * Only companyId is a plain string and always required; page, pageSize and mediaId have no
 * default, and the other filter states default to Input.absent().
 */
data class MediaUserLatestActionsFilter(
    val page: Input<Int>,
    val pageSize: Input<Int>,
    val organizationId: Input<String> = Input.absent(),
    val companyId: String,
    val userId: Input<String> = Input.absent(),
    val mediaId: Input<String>,
    val downloaded: Input<Boolean> = Input.absent(),
    val shared: Input<Boolean> = Input.absent(),
    val favorited: Input<Boolean> = Input.absent(),
    val name: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = CallbackAdapter(6, this)
}
