package app.parse

import app.query.QueryHolder
import com.google.gson.JsonIOException

/**
 * Deferred failure that will be thrown once [fail] is called.
 */
class ParseFailure : DismissListener, QueryHolder {
    override fun subscribe(subscriber: CancelListener) {
    }

    /**
     * Always throws, with the stored query as the exception message.
     */
    override fun fail(): Any {
        throw JsonIOException(query)
    }

    override val query: String

    constructor(query: String, kind: Int) {
        this.query = query
    }
}
