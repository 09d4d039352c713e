/*
 * Holds the reply of the HideGalleries mutation: one nullable setGalleriesVisibilityBulk object,
 * with the single descriptor HideGalleriesMutation reads at index 0. Writing the data back out is
 * handed to Dispatcher, created with this instance.
 */
package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class SetGalleriesVisibilityData(
    val setGalleriesVisibilityBulk: SetGalleriesVisibilityResult?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
        return Dispatcher(30, this)
    }

    override fun toString(): String {
        return "Data(setGalleriesVisibilityBulk=" + setGalleriesVisibilityBulk + ")"
    }

    companion object {
        /**
         * run keeps inputMap local, so only the finished array becomes FIELDS.
         */
        val FIELDS = run {
            // The nested map mirrors input: {galleryIds: $galleryIds, hidden: $hidden}. Each
            // kind=Variable entry refers to an operation variable by name, and the spread operator
            // turns the pair array into the map's entries.
            val inputMap = mapOf(
                "input" to mapOf(
                    *arrayOf<Pair<String, Any>>(
                        Pair("galleryIds", mapOf(
                            Pair("kind", "Variable"),
                            Pair("variableName", "galleryIds")
                        )),
                        Pair("hidden", mapOf(
                            Pair("kind", "Variable"),
                            Pair("variableName", "hidden")
                        ))
                    )
                ))
            // Single entry, so FIELDS[0] is the only valid index; optional is true to match the
            // nullable property.
            arrayOf(
                ResponseField.forObject(
                    "setGalleriesVisibilityBulk",
                    "setGalleriesVisibilityBulk",
                    inputMap,
                    true,
                    emptyList()
                )
            )
        }
    }
}
