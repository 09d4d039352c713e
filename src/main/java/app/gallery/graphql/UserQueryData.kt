package app.gallery.graphql

import app.data.parse.OperationData
import app.data.parse.ResponseFieldFactory
import app.font.util.TaggedWrapper

/**
 * Root data of the user query. All four fields are optional in FIELDS, so any of them may be null
 * in a successful response.
 */
data class UserQueryData(
    val userProfile: UserProfile2?,
    val companyCollection: CompanyCollection2?,
    val currentUserStatistics: CurrentUserStatistics?,
    val currentUser: CurrentUserInfo?
) : OperationData {
    override fun marshaller(): ResponseFieldMarshaller = TaggedWrapper(24, this)

    override fun toString(): String =
        "Data(userProfile=$userProfile, companyCollection=$companyCollection, currentUserStatistics=$currentUserStatistics, currentUser=$currentUser)"

    companion object {
        /**
         * FIELDS order matters: each entry's response name and position are what the reader uses
         * to fill the constructor parameters.
         */
        val FIELDS = arrayOf(
            ResponseFieldFactory.objectField(
                "userProfile",
                "user",
                ArgumentsBuilder.nested(
                    "id",
                    MapBuilder.of(
                        ArgumentPair("kind", "Variable"),
                        ArgumentPair("variableName", "userId")
                    )
                ),
                true,
                null
            ),
            ResponseFieldFactory.objectField(
                "companyCollection",
                "companyCollection",
                ArgumentsBuilder.nested(
                    "filter",
                    MapBuilder.of(
                        ArgumentPair("page", "1"),
                        ArgumentPair("pageSize", "1")
                    )
                ),
                true,
                null
            ),
            ResponseFieldFactory.objectField(
                "currentUserStatistics",
                "currentUserStatistics",
                null,
                true,
                null
            ),
            ResponseFieldFactory.objectField(
                "currentUser",
                "currentUser",
                null,
                true,
                null
            )
        )
    }
}
