package app.gallery.graphql

import api.OperationData
import api.ResponseField
import api.ResponseFieldMarshaller
import api.ResponseFieldType
import app.common.ArgumentsBuilder
import app.dispatch.DataMarshaller

/**
 * The response to the bulk visibility mutation. The result is null if the server returns null for
 * setGalleriesVisibilityBulk.
 */
data class SetGalleriesVisibilityData(
    val setGalleriesVisibilityBulk: SetGalleriesVisibilityResult?
) : OperationData {
    override fun marshaller(): ResponseFieldMarshaller {
        return DataMarshaller(14, this)
    }

    override fun toString(): String {
        return "Data(setGalleriesVisibilityBulk=" + setGalleriesVisibilityBulk + ")"
    }

    companion object {
        /**
         * Builds an input argument whose galleryIds and hidden entries point to the operation
         * variables of the same names. Renaming either variable breaks this binding.
         */
        val FIELDS = run {
            val inputMap = ArgumentsBuilder.objectArgument(
                "input",
                mapOf(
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
                )
            )
            // The argument map is part of the field descriptor, so the cache key for this field
            // depends on both variables.
            arrayOf(
                ResponseField(
                    ResponseFieldType.OBJECT,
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
