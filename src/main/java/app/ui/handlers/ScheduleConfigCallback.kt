/*
 * Passes the system config from a SystemConfigResponse to the activity's ScheduleDeadline view,
 * bound with false and the SHARE content type. A null config leaves the view as it was.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.SystemConfigResponse
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import app.callback.ElementCallback

class ScheduleConfigCallback(private val activity: CreateShareRequestActivity) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val response = bean as SystemConfigResponse
        response.data.systemConfig?.let { config ->
            (activity.binding.scheduleDeadline as ScheduleDeadline).bind(config, false, ScheduleDeadline.ContentType.SHARE)
        }
    }
}
