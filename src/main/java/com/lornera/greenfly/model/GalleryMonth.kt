/*
 * Wraps one MediaSummaryByDate with a mutable header flag that starts false.
 */
package com.lornera.greenfly.model

import com.lornera.greenfly.model.graphql.MediaSummaryByDate

import java.io.Serializable

class GalleryMonth(var mediaSummaryByDate: MediaSummaryByDate) : Serializable {

    var header = false
}
