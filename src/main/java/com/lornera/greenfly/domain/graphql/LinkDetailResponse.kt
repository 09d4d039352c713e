/*
 * Wraps a single link detail result inside a Data object that is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class LinkDetailResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var linkDetail: LinkDetail? = null
    }
}
