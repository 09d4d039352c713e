/*
 * Holds the socialProfileCollection result; data starts empty, so only its inner field can be
 * null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.SocialProfileCollection

class SocialProfileCollectionResponse : ElementParserBean() {

    class Data {
        var socialProfileCollection: SocialProfileCollection? = null
    }

    var data: Data = Data()
}
