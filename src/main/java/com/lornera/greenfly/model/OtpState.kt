/*
 * Immutable, serializable bundle of a first name, last name, email and invite code.
 */
package com.lornera.greenfly.model

import java.io.Serializable

class OtpState(
    val firstName: String,
    val lastName: String,
    val email: String,
    val inviteCode: String
) : Serializable
