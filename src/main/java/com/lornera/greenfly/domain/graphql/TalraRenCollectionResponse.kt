/*
 * Holds a nullable TalraRenCollection under data; it is null until filled, so callers need a null
 * check.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenCollection

class TalraRenCollectionResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var talraRenCollection: TalraRenCollection? = null
    }

}
