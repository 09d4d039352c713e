package analytics

import core.common.tools.logging.Logger
import org.json.JSONObject

/**
 * Stand-in for the Mixpanel client that AppController reports analytics events to: the Mixpanel
 * SDK is not a dependency of this build, so events are written to the log.
 */
class MixpanelClient {
    fun trackEvent(properties: JSONObject?, event: String?) {
        Logger.debug("Mixpanel", "track " + event + " " + properties)
    }

    fun clearData() {
        Logger.debug("Mixpanel", "clear data")
    }

    fun reset() {
        Logger.debug("Mixpanel", "reset")
    }

    fun flush() {
        Logger.debug("Mixpanel", "flush")
    }
}
