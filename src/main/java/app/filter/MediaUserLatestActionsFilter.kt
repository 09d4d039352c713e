package app.filter

import query.Filter
import query.FilterState

/**
 * Only companyId is a plain string and always required; page, pageSize and mediaId have no
 * default, and the other filter states default to FilterState(null, false).
 */
data class MediaUserLatestActionsFilter(
    val page: FilterState,
    val pageSize: FilterState,
    val organizationId: FilterState = FilterState(null, false),
    val companyId: String,
    val userId: FilterState = FilterState(null, false),
    val mediaId: FilterState,
    val downloaded: FilterState = FilterState(null, false),
    val shared: FilterState = FilterState(null, false),
    val favorited: FilterState = FilterState(null, false),
    val name: FilterState = FilterState(null, false)
) : Filter
