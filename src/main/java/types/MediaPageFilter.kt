package types

import ai.user.status.CallbackAdapter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The filter input of the gallery downloaders query: a page of downloaders, optionally narrowed
 * by name.
 */
data class MediaPageFilter(
    val page: Input<Int> = Input.absent(),
    val pageSize: Input<Int> = Input.absent(),
    val name: Input<String> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller = CallbackAdapter(4, this)
}
