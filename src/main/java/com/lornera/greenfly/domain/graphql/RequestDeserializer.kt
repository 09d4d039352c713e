/*
 * Turns a JSON object into the Request subclass named by its type key: the context first reads
 * that key as a Request.Type, then reads the whole object as the matching class.
 */
package com.lornera.greenfly.domain.graphql

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.model.graphql.ShareRequest
import java.lang.reflect.Type

class RequestDeserializer : JsonDeserializer<Request> {

    // JSON key holding the concrete request type
    val field = "__typename"

    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): Request {
        if (json != null && context != null) {
            val obj = json.asJsonObject
            val typeElement = obj.get(field)
            context.deserialize<Request.Type>(typeElement, Request.Type::class.java)?.let {
                // Because this when is returned as a value, it must cover every Request.Type
                // constant, so a new constant needs a branch here.
                return when (it) {
                    Request.Type.MEDIA_REQUEST -> context.deserialize(obj, MediaRequest::class.java)
                    Request.Type.SHARE_REQUEST -> context.deserialize(obj, ShareRequest::class.java)
                }
            }
        }
        // Reached when json or context is null, the key is missing, or its value maps to no
        // constant.
        return Request()
    }
}
