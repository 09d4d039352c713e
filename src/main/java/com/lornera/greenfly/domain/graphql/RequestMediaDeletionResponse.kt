/*
 * Holds the requestMediaDeletion result as a Media; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Media

class RequestMediaDeletionResponse : ElementParserBean() {

    class Data {
        var requestMediaDeletion: Media? = null
    }

    var data: Data = Data()
}
