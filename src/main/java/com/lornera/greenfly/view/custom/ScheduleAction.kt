package com.lornera.greenfly.view.custom

/** Run when the schedule deadline row asks its screen to open the schedule picker. */
interface ScheduleAction {
    fun execute()
}
