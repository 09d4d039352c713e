/*
 * Holds a parsed response whose data object groups a user profile, the current user, company user
 * fields, a company collection and the current user's statistics. Every field starts null, so
 * readers must check each one before use.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.model.graphql.CompanyCollection
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CurrentUser
import com.lornera.greenfly.model.graphql.UserStatistics

class UserProfileResponse : ElementParserBean() {
    var data = Data()

    class Data {
        var userProfile: UserProfile? = null
        var currentUser: CurrentUser? = null
        // A null list means the field was never set, which readers can tell apart from an empty
        // list.
        var companyUserFields: List<CompanyUserField>? = null
        var companyCollection: CompanyCollection? = null
        var currentUserStatistics: UserStatistics? = null
    }
}
