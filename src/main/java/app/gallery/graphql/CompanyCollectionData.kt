package app.gallery.graphql

import app.data.parse.ObjectReader
import app.data.parse.ResponseParser
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Data of CompanyUserFieldsQuery: the company's user fields and the user's values for them.
 */
data class CompanyCollectionData(
    val companies: List<CompanyUserField2>,
    val root: User2?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeList(FIELDS[0], companies, ListItemsWriter.listWriter17)
        writer.writeObject(FIELDS[1], root?.let { user ->
            ResponseFieldMarshaller.invoke { userWriter ->
                userWriter.writeString(User2.responseFields[0], user.typename)
                userWriter.writeList(User2.responseFields[1], user.companyUserFieldValues, ListItemsWriter.listWriter18)
            }
        })
    }

    override fun toString(): String = "Data(companyUserFields=$companies, user=$root)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forList("companyUserFields", "companyUserFields",
                mapOf("companyId" to mapOf("kind" to "Variable", "variableName" to "companyId")), false, null),
            ResponseField.forObject("user", "user",
                mapOf("id" to mapOf("kind" to "Variable", "variableName" to "userId"),
                    "companyId" to mapOf("kind" to "Variable", "variableName" to "companyId")), true, null)
        )

        @JvmField
        val COMPANY_USER_FIELD_READER: (ResponseReader) -> CompanyUserField2 = { reader ->
            CompanyUserField2(
                reader.readString(CompanyUserField2.FIELDS[0])!!,
                CompanyUserFieldFragments(
                    reader.readFragment(CompanyUserFieldFragments.FIELDS[0]) { ResponseParser.readItem(it) }!!
                )
            )
        }

        @JvmField
        val COMPANY_USER_FIELD_VALUE_READER: (ResponseReader) -> CompanyUserFieldValue2 = { reader ->
            CompanyUserFieldValue2(
                reader.readString(CompanyUserFieldValue2.FIELDS[0])!!,
                CompanyUserFieldValueFragments(
                    reader.readFragment(CompanyUserFieldValueFragments.FIELDS[0]) { ObjectReader.readObject(it) }!!
                )
            )
        }

        @JvmField
        val MAPPER: ResponseFieldMapper<CompanyCollectionData> = ResponseFieldMapper.invoke { reader ->
            CompanyCollectionData(
                companies = reader.readList(FIELDS[0]) { item ->
                    item.readObject(COMPANY_USER_FIELD_READER)
                }!!.map { it!! },
                root = reader.readObject(FIELDS[1]) { user ->
                    User2(
                        user.readString(User2.responseFields[0])!!,
                        user.readList(User2.responseFields[1]) { item ->
                            item.readObject(COMPANY_USER_FIELD_VALUE_READER)
                        }?.let { ArrayList(it) }
                    )
                }
            )
        }
    }
}
