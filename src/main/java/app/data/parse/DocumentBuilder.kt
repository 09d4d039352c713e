/*
 * Gates Android Log calls behind one shared, mutable minimum level and collapses whitespace in
 * strings; every log helper asks isLoggable first, so changing logLevel at runtime affects all
 * callers at once.
 */
package app.data.parse

import android.util.Log
import java.util.regex.Pattern

object DocumentBuilder {

  var logLevel: Int = Log.WARN

  fun isLoggable(level: Int): Boolean {
    // Uses the Log priority constants (VERBOSE 2 up to ERROR 6); with the default WARN (5),
    // warnings and errors pass while debug and verbose calls are dropped.
    return logLevel <= level
  }

  fun logDebug(activity: String, message: String) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(activity, message)
    }
  }

  fun logError(activity: String, message: String) {
    if (isLoggable(Log.ERROR)) {
      Log.e(activity, message)
    }
  }
  fun logErrorWithThrowable(activity: String, message: String, th: Throwable) {
    if (isLoggable(Log.ERROR)) {
      Log.e(activity, message, th)
    }
  }

  fun logVerbose(activity: String, message: String) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(activity, message)
    }
  }

  fun logWarning(activity: String, message: String) {
    if (isLoggable(Log.WARN)) {
      Log.w(activity, message)
    }
  }

  fun collapseWhitespace(original: String?): String {
    // Each match is one whitespace character plus any following spaces, so "a   b" becomes "a b";
    // null input yields an empty string.
    val collapsedWhitespacePattern = Pattern.compile("\\s *")
    return collapsedWhitespacePattern.matcher(original ?: "")
      .replaceAll(" ")
  }
}
