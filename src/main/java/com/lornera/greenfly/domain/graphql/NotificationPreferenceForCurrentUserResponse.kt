/*
 * Wraps the current user's notification preference.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class NotificationPreferenceForCurrentUserResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var getNotificationPreferenceForCurrentUser: Preference? = null
    }

    class Preference {
        /**
         * Defaults to 15 when a Preference is created without a frequency value.
         */
        var frequency: Int = 15
    }
}
