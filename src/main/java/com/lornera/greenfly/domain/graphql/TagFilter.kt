/*
 * Carries tag query criteria and paging as one serializable value.
 */
package com.lornera.greenfly.domain.graphql

import java.io.Serializable

/**
 * All ten fields are nullable and default to null, so any criterion left unset stays null;
 * equality compares all ten.
 */
data class TagFilter(
    var companyId: String? = null,
    var companyIds: List<String?>? = null,
    var galleryId: String? = null,
    var ids: List<String?>? = null,
    var excludeIds: List<String?>? = null,
    var includeTags: List<String?>? = null,
    var excludeTags: List<String?>? = null,

    var keyword: String? = null,
    var page: Int? = null,
    var pageSize: Int? = null

) : Serializable
