package analytics

import core.common.tools.logging.Logger
import org.json.JSONObject

/**
 * Stand-in for the Mixpanel client that AppController reports analytics events to: the Mixpanel
 * SDK is not a dependency of this build, so events are written to the log; the identified user,
 * super properties and profile properties are kept in memory.
 */
class MixpanelClient {
    private val superProperties = JSONObject()
    private var distinctId: String? = null
    private var usePeople = false
    val people = People(this)

    fun trackEvent(properties: JSONObject?, event: String?) {
        Logger.debug("Mixpanel", "track " + event + " " + properties + " super " + superProperties)
    }

    fun identify(distinctId: String?, usePeople: Boolean) {
        this.distinctId = distinctId
        this.usePeople = usePeople
        if (usePeople) people.identify(distinctId)
    }

    fun getDistinctId(): String? = distinctId

    fun hasOptedOutTracking(): Boolean = false

    fun clearSuperProperties() {
        superProperties.keys().asSequence().toList().forEach { superProperties.remove(it) }
    }

    fun registerSuperProperties(properties: JSONObject) {
        for (key in properties.keys()) superProperties.put(key, properties.get(key))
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

    /** The profile properties of the identified user. */
    class People(@JvmField val owner: MixpanelClient) {
        private val properties = JSONObject()
        private var distinctId: String? = null

        fun identify(distinctId: String?) {
            this.distinctId = distinctId
        }

        fun set(property: String, value: Any?) {
            properties.put(property, value)
            Logger.debug("Mixpanel", "people " + distinctId + " set " + property + "=" + value)
        }
    }
}
