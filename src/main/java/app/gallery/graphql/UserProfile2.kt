/*
 * Models the userProfile object of the UserProfile query: the typename, biography, registration
 * and last-login dates, notification flag, groups list and the shared userFields fragment. Its
 * descriptor array tells Apollo which response keys to read and which are optional; the two date
 * fields go through a custom scalar type and not a built-in one.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

/**
 * registered and lastLogin are typed Any? because they are read as the custom scalar
 * IdScalarType.DATE, so their runtime class depends on the adapter registered for that scalar.
 * groups is an untyped list of nullable entries.
 */
data class UserProfile2(
        val typeName: String,
        val biography: String?,
        val registered: Any?,
        val notificationsEnabled: Boolean?,
        val lastLogin: Any?,
        val groups: ArrayList<Any?>?,
        val fragments: UserFieldsFragments
) {
    override fun toString() =
            "UserProfile(__typename=" + typeName + ", biography=" + biography + ", registered=" + registered +
                    ", notificationsEnabled=" + notificationsEnabled + ", lastLogin=" + lastLogin +
                    ", groups=" + groups + ", fragments=" + fragments + ")"

    companion object {
        /**
         * Kept in one place so both date descriptors share the same scalar type.
         */
        private val dateType = IdScalarType.DATE

        /**
         * Descriptors follow constructor order, ending with the fragment entry for userFields;
         * only __typename is required. biography, registered, notificationsEnabled, lastLogin and
         * groups are optional and map to nullable properties.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseFieldFactory.forString(responseName = "__typename", fieldName = "__typename", optional = false),
                        ResponseFieldFactory.forString(responseName = "biography", fieldName = "biography", optional = true),
                        ResponseFieldFactory.forCustomType(responseName = "registered", fieldName = "registered", optional = true, scalarType = dateType),
                        ResponseFieldFactory.forBoolean(responseName = "notificationsEnabled", fieldName = "notificationsEnabled", optional = true),
                        ResponseFieldFactory.forCustomType(responseName = "lastLogin", fieldName = "lastLogin", optional = true, scalarType = dateType),
                        ResponseFieldFactory.forList(responseName = "groups", fieldName = "groups", arguments = null, optional = true),
                        ResponseField.forFragment("__typename", "__typename", emptyList())
                )
    }
}
