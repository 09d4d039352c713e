/*
 * Holds one deleteTalraRen flag in a nested data object, false by default.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class DeleteTalraRenResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var deleteTalraRen: Boolean = false
    }

}
