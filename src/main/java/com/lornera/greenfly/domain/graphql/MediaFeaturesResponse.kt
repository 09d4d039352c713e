/*
 * Wraps the list of media feature names, returned as plain strings.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class MediaFeaturesResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var mediaFeatures: List<String>? = null
    }
}
