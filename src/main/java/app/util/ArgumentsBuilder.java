package app.util;

import app.callback.ApiRequest;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.google.gson.Gson;
import com.lornera.greenfly.domain.graphql.GqlRequest;

import core.common.tools.logging.Logger;

import java.util.Collections;
import java.util.Map;

/**
 * Shared helpers: a GraphQL request as the JSON body of an ApiRequest, the single-entry argument
 * maps of Apollo response fields, a required integer field, and log lines built from a prefix and
 * a value.
 */
public final class ArgumentsBuilder {

    private ArgumentsBuilder() {
    }

    /** Puts the request (query and variables) as JSON into the API request's body. */
    public static void attachRequest(GqlRequest request, ApiRequest apiRequest) {
        apiRequest.setRequestJson2(new Gson().toJson(request));
    }

    public static void attach(GqlRequest request, ApiRequest apiRequest) {
        attachRequest(request, apiRequest);
    }

    public static void bind(GqlRequest request, ApiRequest apiRequest) {
        attachRequest(request, apiRequest);
    }

    public static void applyRequestBody(GqlRequest request, ApiRequest apiRequest) {
        attachRequest(request, apiRequest);
    }

    public static void send(GqlRequest request, ApiRequest apiRequest) {
        attachRequest(request, apiRequest);
    }

    /** The arguments of a response field: the one argument name with its value. */
    public static Map<String, Object> argument(String name, Object value) {
        return Collections.singletonMap(name, value);
    }

    public static Map<String, Object> objectArgument(String name, Object value) {
        return argument(name, value);
    }

    /** Reads an integer field that the response always holds. */
    public static int readInt(ResponseReader reader, ResponseField field) {
        Integer value = reader.readInt(field);
        if (value == null) {
            throw new NullPointerException(field.getResponseName() + " is missing");
        }
        return value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void log(String prefix, Object value, String tag) {
        Logger.log(tag, prefix + value);
    }

    public static void logWithValue(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logJoined(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logMessage(String prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logError(String prefix, Object value, String tag) {
        Logger.error(tag, prefix + value);
    }

    /** Appends the throwable's message to the builder and logs the whole text as an error. */
    public static void logException(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Logger.error(tag, builder.toString());
    }
}
