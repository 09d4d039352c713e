/*
 * Serializable holder of an error text and two token strings, each nullable.
 */
package com.lornera.greenfly.model

import java.io.Serializable

class SSOToken : Serializable {
    var error: String? = null
    var token: String? = null
    var ssoToken: String? = null
}
