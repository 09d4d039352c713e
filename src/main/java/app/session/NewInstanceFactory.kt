/*
 * Singleton function object that returns a new LocaleHelper on each invocation.
 */
package app.session

import kotlin.jvm.internal.Lambda

object NewInstanceFactory : Lambda<LocaleHelper?>(0), () -> LocaleHelper? {
    override fun invoke(): LocaleHelper {
        return LocaleHelper()
    }
}
