package app.filter

import ai.user.status.ObjectAdapter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * One company user field value to set: the field and, when defined, the chosen option.
 */
data class CompanyFieldInput(
    val fieldId: String,
    val valueId: Input<String> = Input.absent(),
) : InputType {
    override fun marshaller(): InputFieldMarshaller = ObjectAdapter(1, this)
}
