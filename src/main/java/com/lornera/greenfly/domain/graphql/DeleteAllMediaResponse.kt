/*
 * Holds the deleteAllMedia flag under data; it reads false until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

/**
 * Delete all media response
 */
class DeleteAllMediaResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var deleteAllMedia = false
    }
}
