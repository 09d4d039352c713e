/*
 * Small stand-alone helpers that build strings, hash codes, single-entry maps and log lines, or
 * raise exceptions; none of them share state. Several string helpers append their arguments in an
 * order that differs from the parameter order. Some write into the caller's StringBuilder instead
 * of a new one, so the caller sees the appended text afterwards.
 */
@file:JvmName("ArgumentsBuilder")

package app.compose

import android.util.Log
import com.lornera.greenfly.domain.graphql.GqlRequest
import app.data.parse.Binding
import app.encoding.protobuf.ProtobufConfig
import http.RequestBuilder
import java.util.Collections
import com.google.gson.Gson
import core.common.tools.logging.Logger
import proto.MessageBuilder
import proto.MessageSource
import com.apollographql.apollo.api.internal.ResponseReader
import response.FilterState
import com.apollographql.apollo.api.ResponseField
import runtime.ComposerHelper
import support.ModuleBinding

/**
 * Appends to the caller's builder in parameter order: the count, then the three strings.
 */
fun appendFields(responseField: StringBuilder, numberOfBytes: Int, bytesAsString: String,
    pathToString: String, rawResponseAsString: String) {
    responseField.append(numberOfBytes)
    responseField.append(bytesAsString)
    responseField.append(pathToString)
    responseField.append(rawResponseAsString)
  }

fun toUnmodifiableMap(map: HashMap<Any?, Any?>) {
    // Copying first means later changes to the argument map cannot show through the read-only
    // view.
    val copy = HashMap(map)
    Collections.unmodifiableMap(copy)
  }

/**
 * Appends the same four values as appendFields and reports the text through
 * ComposerHelper.runtimeError. If that call returns, a NullPointerException follows, so this
 * function never completes normally.
 */
fun appendFieldsAndFail(jsonReader: StringBuilder, numberOfBytes: Int, bytesAsString: String,
    pathToString: String, rawResponseAsString: String) { jsonReader.append(numberOfBytes)
  jsonReader.append(bytesAsString)
  jsonReader.append(pathToString)
  jsonReader.append(rawResponseAsString)
  ComposerHelper.runtimeError(jsonReader.toString())
  throw NullPointerException() }

/**
 * Adds the offset to the Long's hash and then multiplies. For example, hash 5, offset 3 and factor
 * 31 give (5 + 3) * 31 = 248; overflow wraps as normal Int arithmetic.
 */
fun combineLongHash(responseField: Int, numberOfBytes: Int, bytesAsString: Long): Int {
    return (java.lang.Long.hashCode(bytesAsString) + responseField) * numberOfBytes
  }

fun combineStringHash(responseField: Int, numberOfBytes: Int, bytesAsString: String): Int {
    return (bytesAsString.hashCode() + responseField) * numberOfBytes
  }

/**
 * The !! turns a null read (a missing or null field) into a NullPointerException instead of
 * returning a value.
 */
fun requireValue(reader: ResponseReader, field: ResponseField):
    Int { val value = reader.readInt(field)!!
    return value }

fun combineObjectHash(jsonWriter: FilterState, numberOfBytes: Int,
    bytesAsString: Int): Int { return (jsonWriter.hashCode() + numberOfBytes) * bytesAsString }

/**
 * Creates a builder from the source and calls prepare before finish, then returns that same
 * builder.
 */
fun prepareSession(context: MessageSource): MessageBuilder { val builder = context.newBuilder()
  builder.prepare()
  builder.finish()
  return builder }

/**
 * Consumes one element from the iterator, and !! throws NullPointerException if it is null.
 * Otherwise it returns a new ClassCastException without throwing it.
 */
fun castFailure(it: Iterator<*>): ClassCastException { val jsonString = it.next()
  jsonString!!.javaClass
  return ClassCastException() }

fun concatLong(stringBuilder: Long, numberOfBytes: String): String { val s = (StringBuilder(numberOfBytes))
  s.append(stringBuilder)
  return s.toString() }

/**
 * The Int is appended before the string, so concatIntPair("a", 1, 2, "b") gives "a1b2".
 */
fun concatIntPair(pathToString: String, exceptionType: Int, numberOfBytes: Int, bytesAsString: String): String {
    val s = (StringBuilder(pathToString))
    s.append(exceptionType)
    s.append(bytesAsString)
    s.append(numberOfBytes)
    return s.toString()
  }

fun concatInt(pathToString: String, numberOfBytes: Int, bytesAsString: String): String { val s = (StringBuilder(pathToString))
  s.append(numberOfBytes)
  s.append(bytesAsString)
  return s.toString() }

fun concat(responseField: String, rawResponseAsString: String): String { return "$responseField$rawResponseAsString" }

fun concat3(s: String, rawJsonString: String, pathToString: String): String { val builder = (StringBuilder(s))
  builder.append(rawJsonString)
  builder.append(pathToString)
  return builder.toString() }

/**
 * The cast to Any selects the Object overload of append, which appends the builder's current text.
 */
fun concatBuilder(sb: String, numberOfBytes: StringBuilder): String { val s = (StringBuilder(sb))
  s.append(numberOfBytes as Any)
  return s.toString() }

/**
 * Mutates the caller's builder and returns everything it now holds, not just the two appended
 * parts.
 */
fun appendStringAndChar(jsonString: StringBuilder, s: String, numberOfBytes: Char): String {
    jsonString.append(s)
    jsonString.append(numberOfBytes)
    return jsonString.toString()
  }

fun appendIntAndString(jsonString: StringBuilder, rawJsonString: String, byteCount: Int): String {
    jsonString.append(byteCount)
    jsonString.append(rawJsonString)
    return jsonString.toString()
  }

/**
 * Order is header, first count, body, second count, tail; buildFields(1, 2, "h", "b", "t") yields
 * "h1b2t".
 */
fun buildFields(byteCount: Int, secondCount: Int, fileHeader: String, body: String, responseString: String):
    StringBuilder {
  val jsonString = (StringBuilder(fileHeader))
  jsonString.append(byteCount)
  jsonString.append(body)
  jsonString.append(secondCount)
  jsonString.append(responseString)
  return jsonString }

// Fails with a NullPointerException naming the expression when the value is null.
fun newCheckedBuilder(tsString: String?, tsString2: String): StringBuilder {
    if (tsString == null) throw NullPointerException("$tsString2 must not be null")
    return StringBuilder()
  }

/**
 * The three overloads differ only in the value type; each returns a new mutable map holding one
 * entry keyed by the class.
 */
fun singleEntryMap(clazz: Class<*>, binding: Binding): HashMap<Class<*>, Any> { val map = HashMap<Class<*>, Any>()
  map.put(clazz, binding)
  return map }

fun singleEntryMap(clazz: Class<*>, mapEntry: ModuleBinding): HashMap<Class<*>, Any> { val map = HashMap<Class<*>, Any>()
  map.put(clazz, mapEntry)
  return map }

fun singleEntryMap(clazz: Class<*>, config: ProtobufConfig): HashMap<Class<*>, Any> { val map = HashMap<Class<*>, Any>()
  map.put(clazz, config)
  return map }

/**
 * A null map is kept as the entry's value rather than rejected.
 */
fun createSingletonMap(name: String, map: Map<*, *>?): Map<String, Map<*, *>?> { return mapOf(Pair(name, map)) }

fun toUnmodifiableMap2(map: HashMap<Any?, Any?>): Map<*, *> { val unmodifiableMap = Collections.unmodifiableMap(HashMap(map))
  return unmodifiableMap }

/**
 * Serializes the request with a new Gson instance and sets the JSON as the builder's body; it only
 * sets the body and does not send anything.
 */
fun sendGqlRequest(request: GqlRequest, apiRequest: RequestBuilder) { apiRequest.body(Gson().toJson(request))
 }

/**
 * A null exception message is appended as the text "null"; the third parameter is used as the log
 * tag.
 */
fun appendErrorAndLog(exception: Exception, jsonblob: StringBuilder, UnParsed: String) { jsonblob.append(exception.message)
 Logger.log(UnParsed, jsonblob.toString())
 }

/**
 * Returns only for null; any non-null argument causes a ClassCastException.
 */
fun checkIsNull(byte: Any?) { if (byte != null) throw ClassCastException() }

/**
 * The last parameter is the tag; the message is the first string followed by the Int.
 */
fun logDebugWithInt(tsString: String, tsString2: Int, rawResponseAsString: String) { Log.d(rawResponseAsString, StringBuilder(tsString).append(tsString2).toString()) }

fun logInfo(tsString: String, tsString2: String, rawResponseAsString: String) { Logger.log(rawResponseAsString, StringBuilder(tsString).append(tsString2).toString()) }
