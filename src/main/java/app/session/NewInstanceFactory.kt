package app.session

import actions.ClickAction
import kotlin.jvm.internal.Lambda

/**
 * Each call returns a fresh LocaleHelper. No instance is cached.
 */
object NewInstanceFactory : Lambda<LocaleHelper?>(0), ClickAction {
    override fun invoke(): LocaleHelper {
        return LocaleHelper()
    }
}
