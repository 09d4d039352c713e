/*
 * Builds a MediaCollection from a JSON object by hand, copying each known key only when it is
 * present. Pagination and userCollection go through the Gson context, total is read as an int, and
 * each element of items is parsed on its own into a Media list. Absent keys leave the collection's
 * own defaults untouched.
 */
package com.lornera.greenfly.domain.graphql

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.Primitives
import com.google.gson.reflect.TypeToken
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.Pagination
import com.lornera.greenfly.model.graphql.UserCollection
import java.lang.reflect.Type

class MediaCollectionDeserializer: JsonDeserializer<MediaCollection> {

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext): MediaCollection {
        // Throws IllegalStateException when the element is not a JSON object.
        val jsonObject = json.asJsonObject
        val collection = MediaCollection()
        val members: Map<String, JsonElement> = jsonObject.asMap()

        // Expects an object here; a key present with a JSON null value makes the cast to
        // JsonObject throw ClassCastException.
        if (members.containsKey("pagination")) {
            val paginationObject = members.get("pagination") as JsonObject
            collection.pagination = context.deserialize<Pagination>(paginationObject, Pagination::class.java)
        }
        if (members.containsKey("total")) {
            // getAsInt accepts a number or a numeric string, so 12 and "12" both give 12.
            collection.total = (members.get("total") as JsonElement).getAsInt()
        }
        if (members.containsKey("userCollection")) {
            val userCollectionObject = members.get("userCollection") as JsonObject
            collection.userCollection = context.deserialize<UserCollection>(userCollectionObject, UserCollection::class.java)
        }
        if (members.containsKey("items")) {
            val itemsArray = members.get("items") as JsonArray
            // A null entry in the array parses to a null Media, hence the nullable element type.
            val items = ArrayList<Media?>()
            val gson = Gson()
            // Each item is parsed with a plain Gson instance rather than the surrounding context
            for (element in itemsArray) {
                val parsed: Any? = gson.fromJson(element, TypeToken.get(Media::class.java))
                // Primitives.wrap returns a non-primitive class unchanged, so this is a plain cast
                // to Media.
                items.add(Primitives.wrap(Media::class.java).cast(parsed))
            }
            // Replaces any items the collection held; an empty array gives an empty list rather
            // than null.
            collection.items = items
        }

        return collection
    }
}
