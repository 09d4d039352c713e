/*
 * Holds a GraphQL reply whose data object carries the newly created social profile, null until
 * set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.SocialProfile

class CreateSocialProfileResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createSocialProfile: SocialProfile? = null
    }

}
