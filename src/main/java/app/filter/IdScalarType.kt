package app.filter

import com.apollographql.apollo.api.ScalarType

/**
 * The custom scalars of the GraphQL schema that the operations read and write.
 */
enum class IdScalarType : ScalarType {
    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    },

    DATE {
        override fun typeName(): String = "Date"

        override fun className(): String = "kotlin.Any"
    }
}
