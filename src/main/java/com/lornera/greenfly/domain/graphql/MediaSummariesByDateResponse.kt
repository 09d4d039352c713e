/*
 * Response holder whose nested data carries a mutable list of MediaSummaryByDate entries, null
 * rather than empty until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.greenfly.model.graphql.MediaSummaryByDate

import com.lornera.elementlib.domain.ElementParserBean

class MediaSummariesByDateResponse : ElementParserBean() {
    var data: Data = Data()

    class Data {
        var items: MutableList<MediaSummaryByDate>? = null
    }
}
