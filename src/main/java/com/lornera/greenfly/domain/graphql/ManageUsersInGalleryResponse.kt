/*
 * Carries the outcomes of share and unshare gallery operations as two flags, each false until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class ManageUsersInGalleryResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var shareGallery: Boolean = false
        var unshareGallery: Boolean = false
    }
}
