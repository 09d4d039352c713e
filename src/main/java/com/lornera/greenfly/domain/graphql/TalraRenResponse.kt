/*
 * Wraps a single nullable TalraRen under data, left null until a value is assigned.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen

class TalraRenResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var talraRen: TalraRen? = null
    }

}
