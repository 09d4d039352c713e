/*
 * Wraps a collection of media summaries grouped by date, held in an always-present Data object
 * whose field starts null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.MediaSummaryByDateCollection

class MediaSummaryByDateResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var mediaSummaryByDateCollection: MediaSummaryByDateCollection? = null
    }
}
