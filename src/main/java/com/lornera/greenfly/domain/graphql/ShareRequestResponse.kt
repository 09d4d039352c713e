/*
 * Holds the shareRequest result as a ShareRequest; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ShareRequest

class ShareRequestResponse : ElementParserBean() {

    class Data {
        var shareRequest: ShareRequest? = null
    }

    var data: Data = Data()
}
