/*
 * Holds a GraphQL reply whose data object carries the newly created TalraRen, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen

class CreateTalraRenResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createTalraRen: TalraRen? = null
    }

}
