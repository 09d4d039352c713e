package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen

/**
 * Wraps the updateTalraRen mutation result; data defaults to empty, never null.
 */
class UpdateTalraRenResponse : ElementParserBean() {

    class Data {
        var updateTalraRen: TalraRen? = null
    }

    var data: Data = Data()
}
