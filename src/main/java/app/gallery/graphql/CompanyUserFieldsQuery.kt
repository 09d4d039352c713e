package app.gallery.graphql

import app.listeners.HideRotateCallback

/**
 * Loads the field definitions for a company together with one user's values for those fields. Both
 * ids are required, as ID! in the document.
 */
data class CompanyUserFieldsQuery(
    val userId: String,
    val companyId: String
) : m3.w_2<TikTokShareController, TikTokShareController, m3.u_2> {
    @Transient
    private val variables = MessageClickListener(this, 1)

    // Variables of this query
    override fun e(): m3.u_2 {
        return variables
    }

    override fun name(): CancelListener {
        return operationName
    }

    // Query document
    override fun c(): String {
        return queryDocument
    }

    override fun d(data: m3.t_2): TikTokShareController {
        // This is an unchecked cast. The mapper from b() must produce TikTokShareController.
        return data as TikTokShareController
    }

    // Request body for this query
    override fun f(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: m3.H_2
    ): Wa.i_2 {
        return A6.B_2.a(this, autoPersist, withQueryDocument, scalarTypeAdapters)
    }

    // Response mapper
    override fun b(): o3.g_2<TikTokShareController> {
        // Mapper tag 12 has to build the TikTokShareController that d() casts to.
        return HideRotateCallback(12)
    }

    // Operation id
    override fun a(): String {
        // This operation id has to match the exact document below. Regenerate it on any change to
        // queryDocument.
        return "cfb311bc70700e445e45eacb8e4fe7d794c1f9a22a76e3e88a4e6b5de15be711"
    }

    companion object {
        @JvmField
        val operationName: CancelListener = CancelListener(1)

        @JvmField
        val queryDocument: String = A6.C_2.d(
            "query CompanyUserFields(\$userId: ID!, \$companyId: ID!) {\n" +
                    "  companyUserFields(companyId: \$companyId) {\n" +
                    "    __typename\n" +
                    "    ...companyUserField\n" +
                    "  }\n" +
                    "  user(id: \$userId, companyId: \$companyId) {\n" +
                    "    __typename\n" +
                    "    companyUserFieldValues {\n" +
                    "      __typename\n" +
                    "      ...companyUserFieldValue\n" +
                    "    }\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment companyUserField on CompanyUserField {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  exposed\n" +
                    "  label\n" +
                    "  required\n" +
                    "  options {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    value\n" +
                    "  }\n" +
                    "  condition {\n" +
                    "    __typename\n" +
                    "    type\n" +
                    "    operator\n" +
                    "    field {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "    option {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "    role\n" +
                    "    currentUserRoleMatches\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment companyUserFieldValue on CompanyUserFieldValue {\n" +
                    "  __typename\n" +
                    "  field {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    label\n" +
                    "  }\n" +
                    "  option {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    value\n" +
                    "  }\n" +
                    "}"
        )
    }
}
