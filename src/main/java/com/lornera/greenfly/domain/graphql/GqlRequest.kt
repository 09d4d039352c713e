/*
 * Reads a GraphQL query text from the app assets at construction and collects non-null variables
 * for it. Context and endpoint are left out of serialization.
 */
package com.lornera.greenfly.domain.graphql

import core.common.tools.logging.Logger

import android.content.Context

import app.callback.ApiEndpoint

import com.amazonaws.util.IOUtils

import java.io.Serializable
import java.util.HashMap

open class GqlRequest(@Transient private val context: Context, @Transient private val endpoint: ApiEndpoint) : Serializable {

    @Transient private val TAG = "GqlRequest"

    private var query: String? = null

    private val variables = HashMap<String, Any>()

    /**
     * Runs after the TAG and query initializers. If it were placed earlier, the null initializer
     * would erase the loaded text.
     */
    init {
        loadQuery()
    }

    private fun loadQuery() {
        try {
            val `is` = context.assets.open("graphql/" + endpoint.gqlQuery.query + ".graphql")
            query = `is`.use { IOUtils.toString(it) }
        } catch (e: Exception) {
            Logger.error(TAG, "Error loading graphql file=" + endpoint.gqlQuery.query, e)
        }

    }

    fun addVariable(key: String, o: Any?) {
        // Null values are dropped and a repeated key overwrites.
        if (o != null) variables[key] = o
    }
}
