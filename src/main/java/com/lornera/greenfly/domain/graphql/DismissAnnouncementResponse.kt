/*
 * Wraps a single dismissAnnouncement boolean under data; it stays false until something sets it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class DismissAnnouncementResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var dismissAnnouncement: Boolean = false
    }
}
