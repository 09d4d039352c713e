/*
 * Holds the systemConfig result as a SystemConfig; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.SystemConfig

class SystemConfigResponse : ElementParserBean() {

    class Data {
        var systemConfig: SystemConfig? = null
    }

    var data: Data = Data()
}
