/*
 * Holds an id, a name and a pages list, and builds a Graph API picture URL from the id on each
 * read.
 */
package com.lornera.greenfly.model

import java.io.Serializable

class GraphMe(val id: String, val name: String, val pages: List<Any>) : Serializable {

    val profilePhotoUrl: String get() = "https://graph.facebook.com/${id}/picture"
}
