/*
 * Wraps one GalleryMedia with a mutable header flag that starts false.
 */
package com.lornera.greenfly.model

import java.io.Serializable

class GalleryDay(var galleryMedia: GalleryMedia) : Serializable {

    var header = false
}
