package app.filter

import query.Filter
import com.apollographql.apollo.api.Input

/**
 * Only companyId is a plain string and always required; page, pageSize and mediaId have no
 * default, and the other filter states default to Input(null, false).
 */
data class MediaUserLatestActionsFilter(
    val page: Input,
    val pageSize: Input,
    val organizationId: Input = Input(null, false),
    val companyId: String,
    val userId: Input = Input(null, false),
    val mediaId: Input,
    val downloaded: Input = Input(null, false),
    val shared: Input = Input(null, false),
    val favorited: Input = Input(null, false),
    val name: Input = Input(null, false)
) : Filter
