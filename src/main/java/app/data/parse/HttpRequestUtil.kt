/*
 * Sends the app's HTTP requests through OkHttp and turns the answers into ResultBean objects,
 * handling server states such as force-upgrade, maintenance, server errors and expired sessions
 * along the way. A caller normally enters at getDataHttp, which uses createRequestBuilder for the
 * shared headers, then applyRequestBody or buildUrl depending on the type, and hands the builder
 * to executeRequest. executeRequest builds a fresh client with buildClient, runs the call
 * synchronously, checks the minimum version header and then picks a branch by status code. The
 * only shared state is sessionCookie, which setSessionId writes and createRequestBuilder sends on
 * every later request.
 */
package app.data.parse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.LocaleList
import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lornera.elementlib.domain.RequestBean
import com.lornera.elementlib.domain.ResultBean
import com.lornera.greenfly.domain.ServerErrorResultBean
import com.lornera.greenfly.domain.graphql.MediaCollectionDeserializer
import com.lornera.greenfly.domain.graphql.RequestDeserializer
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.view.activity.ForceUpgradeActivity
import com.lornera.greenfly.view.activity.MaintenanceActivity
import com.lornera.greenfly.view.activity.PreLoginActivity

import analytics.AppController
import app.graphql.LoggingInterceptor
import app.session.AppHelper
import auth.UserCredentials
import tasks.ReportSendTask
import util.CredentialsAuthenticator
import core.common.tools.logging.Logger

import java.io.File
import java.io.StringReader
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

object HttpRequestUtil {
    const val defaultFlag: Int = 0

    /**
     * Value of the cookie header sent by every request; setSessionId keeps it either empty or in
     * the form "JSESSIONID=<id>;".
     */
    var sessionCookie: String = ""

    /**
     * Returns false only when it has just launched ForceUpgradeActivity, and true otherwise,
     * including when the header is missing or empty, the installed version cannot be read, the
     * versions are equal, or an upgrade screen is already showing. executeRequest treats false as
     * "stop processing this response".
     */
    fun checkMinAppVersion(context: Context, configMinVersion: String?): Boolean {
        var needsLogout = true
        if (configMinVersion != null && configMinVersion.compareTo("") != 0) {
            //Get current App Version
            var currentVersion: String? = null
            try {
                currentVersion = context.packageManager.getPackageInfo(
                    context.packageName, 0
                ).versionName
                // A suffix after the first dash is dropped, so "2.10.1-beta" is compared as
                // "2.10.1".
                if (currentVersion != null && currentVersion.contains("-")) {
                    currentVersion = currentVersion.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }
            } catch (e: java.lang.Exception) {
                Logger.logError("M3", "Error getting version", e)
            }
            if (currentVersion != null && currentVersion.compareTo("") != 0) {   //Check if there is a valid current App Version
                Logger.debug(
                    "M3",
                    "Min version: " + configMinVersion + ", Current is: " + currentVersion
                )
                // dropLastWhile removes trailing empty pieces, so a version ending in a dot does
                // not add an empty segment.
                val current = currentVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val minimum = configMinVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Skips the leading segments that are equal as strings. Example: current "2.10.1"
                // and minimum "2.9" stop at i = 1, where 10 compared with 9 gives 1, so no upgrade
                // is forced.
                var i = 0
                while (i < current.size && i < minimum.size && current[i] == minimum[i]) {
                    i++
                }
                // When one version runs out of segments first, the shorter one counts as lower. So
                // current "2.1" against minimum "2.1.0" gives signum(2 - 3) = -1 and forces the
                // upgrade.
                val comparison: Int = if (i < current.size && i < minimum.size) {
                    java.lang.Integer.signum(
                        current[i].toInt().compareTo(minimum[i].toInt())
                    )
                } else {
                    java.lang.Integer.signum(current.size - minimum.size)
                }

                //If current is less than minimum, logout
                if (comparison < 0) {
                    //check if already logging out
                    if (!ForceUpgradeActivity.isShowing) {
                        Logger.debug("M3", "Going to logout, failed minimum version")
                        ForceUpgradeActivity.isShowing = true
                        val loginActivityIntent =
                            Intent(context, ForceUpgradeActivity::class.java)
                        context.startActivity(loginActivityIntent)
                        needsLogout = false
                    } else {
                        Logger.debug("M3", "Skipping forced logout, already in progress")
                    }
                }
            }
        }
        return needsLogout
    }

    /**
     * Runs the built request synchronously, so it must be called off the main thread. On 200 it
     * returns the raw body together with the object parsed into requestBean.parseClass. On
     * maintenance or 500 it returns the shared ServerErrorResultBean.INSTANCE. It returns null for
     * any other status, for any thrown exception, and when a forced upgrade was just started.
     */
    fun executeRequest(
        context: Context, headerBuilder: okhttp3.Request.Builder,
        requestBean: RequestBean
    ): ResultBean? {
        var ret: ResultBean? = null
        var okHttpResponse: Response? = null
        try {
            // A new client is built for each call, so it always uses the username and token stored
            // at that moment.
            val response = buildClient(context, null).newCall(headerBuilder.build()).execute()
            okHttpResponse = response
            //Get Response String
            val responseCode = response.code
            Log.i(
                "M3",
                String.format(
                    Locale.ENGLISH,
                    "Response [%s]: %s", requestBean.trackingId, response
                )
            )
            Log.i(
                "M3", String.format(
                    Locale.ENGLISH,
                    "Response StatusCode [%s]: %s", requestBean.trackingId, responseCode
                )
            )
            // The body can be read only once, so it is kept as a string and used for logging,
            // parsing and the maintenance check.
            val responseJson = response.body!!.string()
            val minAppVersion: String? = response.headers["Greenfly-Min-App-Version"]
            // If this starts the force-upgrade screen, none of the branches below run and the
            // method falls through to return null.
            val krull = checkMinAppVersion(context, minAppVersion)
            if (krull) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.i(
                        "M3", String.format(
                            Locale.ENGLISH,
                            "Result [%s]: %s", requestBean.trackingId, responseJson
                        )
                    )

                    //Parse with parser
                    var parsed: Any? = null
                    // Parsing is optional: without parseClass, the result carries only the raw
                    // JSON and a null parsed object.
                    if (requestBean.parseClass != null) {
                        // The custom deserializers for Request and MediaCollection apply wherever
                        // those types appear inside the target class, not only at the top level.
                        val gson = GsonBuilder().apply {
                            registerTypeAdapter(Request::class.java, RequestDeserializer())
                            registerTypeAdapter(
                                MediaCollection::class.java,
                                MediaCollectionDeserializer()
                            )
                        }
                            .create()
                        // Lenient reading lets Gson accept JSON that strict mode would reject.
                        val reader: JsonReader = JsonReader(StringReader(responseJson)).apply {
                            setStrictness(Strictness.LENIENT)
                        }
                        parsed = gson.fromJson(reader, TypeToken.get(requestBean.parseClass as Type))
                    }
                    return ResultBean(responseJson, parsed)
                } else if (isMaintenanceResponse(
                        response,
                        responseJson
                    )
                ) {
                    val maintenanceIntent =
                        Intent(context, MaintenanceActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK replaces the whole task, so the user
                    // cannot go back to the screens behind the maintenance page.
                    maintenanceIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    context.startActivity(maintenanceIntent)
                    return ServerErrorResultBean.INSTANCE
                } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    //Get Request ID
                    val requestId: String? = response.headers["x-request-id"]
                    //Report to analytics
                    report500Error(context, requestId ?: "-1001")
                    return ServerErrorResultBean.INSTANCE
                } else {
                    Log.i(
                        "M3", String.format(
                            Locale.ENGLISH,
                            "Result [%s]: %s", requestBean.trackingId, responseJson
                        )
                    )
                    // Any other status ends here and returns null. A 401 also logs the user out,
                    // and other codes are only logged.
                    handleUnauthorized(response, context)
                    return null
                }
            }
        } catch (e: Exception) {
            // Network failures, body-reading errors and parse errors all end here. They are
            // reported to analytics as a connection error and the caller gets null.
            val errorMap = HashMap<String, Any?>()
            errorMap["type"] = "connection_error"
            errorMap["class"] = "ElementNetUtil"
            errorMap["method"] = "executeRequest"
            errorMap["error"] = e.message
            AppController.getInstance().trackEventWithData("Expert: Encountered Error", errorMap)
            return null
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns above.
            okHttpResponse?.close()
        }
        return ret
    }

    /**
     * Before the first login no username or token is stored: the client then answers a 401
     * challenge with empty credentials, and the open routes (login, e-mail status ...) need none.
     */
    fun buildClient(context: Context, loggingInterceptor: LoggingInterceptor?): OkHttpClient {
        // Both fall back to "" when nothing is stored, which gives the empty credentials described
        // above.
        val username = Logger.getString(context, "SP_MAIN_USERNAME") ?: ""
        val token = Logger.getString(context, "SP_MAIN_TOKEN") ?: ""

        //Add authenticator to client
        val authenticator = UserCredentials()
        authenticator.username = username
        authenticator.password = token
        // CredentialsAuthenticator is registered as the OkHttp authenticator below, so the
        // credentials are used only when the server answers with a challenge.
        val authInterceptor = CredentialsAuthenticator(authenticator)

        //Add Certificate Pinning
        val certificatePinnerBuilder = CertificatePinner.Builder()
        // OkHttp accepts a connection to a listed host if any one of that host's pins matches a
        // certificate in the served chain. Hosts not listed here are not pinned. Adding a host
        // means adding at least one pin for it, or its connections fail the pin check.
        certificatePinnerBuilder.add("api.service.example", "sha256/IDn3HHcJI9xvB+1rNju9QizSL8OwxIbca9FYCTBR/8Q=")
        certificatePinnerBuilder.add("api.service.example", "sha256/Rp96+FKY6h6+544zm6St0WPiBrMFfFAPwYtmqOKgQF8=")
        certificatePinnerBuilder.add("api.service-stg.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
        certificatePinnerBuilder.add("api.service-stg.example", "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
        certificatePinnerBuilder.add("api.service-stg.example", "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
        certificatePinnerBuilder.add("api.service-stg.example", "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
        certificatePinnerBuilder.add("api.service-dev.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
        certificatePinnerBuilder.add("api.service-dev.example", "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
        certificatePinnerBuilder.add("api.service-dev.example", "sha256/NqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
        certificatePinnerBuilder.add("api.service-dev.example", "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
        // sha256 for test / dev environment
        certificatePinnerBuilder.add("api.service-test.example", "sha256/BK7+JHdY0Jy62HnSZxZZPBljpzh1LtUWXzZQ3hiPocE=")
        certificatePinnerBuilder.add("api.service-dev.example", "sha256/BK7+JHdY0Jy62HnSZxZZPBljpzh1LtUWXzZQ3hiPocE=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/nrDEgHGxS8pkxzkxHgivx1QJcff5W8W2cB6kXFB0zRg=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/r40T+CBL38Iu6wxjqmkpfzdat0nwc/xS0xSd7Yg0qzA=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/83QHF/m+T0GFrwqONpFAORbaZsWK8S89hTV95LMm8iA=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/JNjmU4BDdh2oN5SPcHIKVcfTarXRsmiqlK9HX7zjwyk=")
        certificatePinnerBuilder.add("api.service-test.example", "sha256/Oh6f1WFjkbdSG7ovBYt5p8YMxxle9yt0+xZRY71Y80Q=")
        val certificatePinner = certificatePinnerBuilder.build()

        // Each of the connect, read and write phases may take up to 60 seconds. Redirects are
        // followed, including switches between http and https.
        val client = OkHttpClient.Builder().apply {
            certificatePinner(certificatePinner)
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            followRedirects(true)
            followSslRedirects(true)
            authenticator(authInterceptor)
            val interceptors = interceptors()
            // The logging interceptor is optional.
            if (loggingInterceptor != null)
                interceptors.add(loggingInterceptor)
        }

        return client.build()
    }

    /**
     * Assembles and sends one request. type 1 sends a body (see applyRequestBody), type 2 is a GET
     * and type 6 is a DELETE, both with parameters put into the URL by buildUrl. Any other type
     * sends the builder's default method with no body. Errors thrown while building the request
     * are reported to analytics and yield null.
     */
    fun getDataHttp(context: Context, requestBean: RequestBean, serverUrl: String?, type: Int): ResultBean? {
        Log.i("M3", "In getDataHttp type=$type")

        try {
            //Build Request Object
            val builder = createRequestBuilder(context, requestBean)
            var url: String? = requestBean.requestUrl
            if (serverUrl == null) {
                url = requestBean.requestUrl
            } else {
                url = serverUrl + requestBean.requestUrl!!
            }
            builder.url(url!!)

            when (type) {
                1 -> applyRequestBody(builder, requestBean, url)
                2 -> {
                    //handle GET url formatting
                    url = buildUrl(requestBean, url)
                    builder.url(url!!)
                    builder.get()
                }
                6 -> {
                    //handle DELETE url formatting
                    url = buildUrl(requestBean, url)
                    builder.url(url!!)
                    builder.delete()
                }
            }

            // Errors thrown during execution are caught inside executeRequest, so the catch below
            // only sees errors from building the request.
            return executeRequest(context, builder, requestBean)
        } catch (e: Exception) {
            val errorMap = HashMap<String, Any?>()
            errorMap["class"] = "ElementNetUtil.getDataHttpType=$type"
            errorMap["error"] = e.message
            AppController.getInstance().trackEventWithData("Expert: Encountered Error", errorMap)
            return null
        }
    }


    /**
     * Sets the headers shared by every request. The cookie header is always added and holds ""
     * when no session is set. Content-Type is declared as JSON only for httpType 0 and 3, which
     * are the JSON body types in applyRequestBody. The form and multipart bodies carry their own
     * content type.
     */
    fun createRequestBuilder(context: Context, requestBean: RequestBean): okhttp3.Request.Builder {
        val builder = okhttp3.Request.Builder()
        builder.addHeader("User-Agent", AppHelper.getUserAgent(context))
        builder.addHeader("charset", "UTF-8")
        builder.addHeader("x-timestamp", getIso8601Date())
        // Set timezone
        builder.addHeader("x-timezone", TimeZone.getDefault().id)
        builder.addHeader("cookie", sessionCookie)
        builder.addHeader("x-gf-encrypt", "false")
        // Send all preferred locales
        builder.addHeader("Accept-Language", LocaleList.getDefault().toLanguageTags())
        when (requestBean.httpType) {
            0, 3 -> builder.addHeader("Content-Type", "application/json")
        }
        return builder
    }

    /**
     * Formats the current time in the device's time zone. The Z pattern writes the offset without
     * a colon, as in "+0100". English digits are used whatever the device locale is.
     */
    fun getIso8601Date(): String {
        val tz = TimeZone.getDefault()
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        df.timeZone = tz
        val iso8601Date = df.format(Date())
        Logger.debug("M3", "ISO8601 Date: $iso8601Date")
        return iso8601Date
    }

    /**
     * Acts only on a 401. It clears the stored password and token, so the next buildClient call
     * sends empty credentials. It then opens PreLoginActivity with the status as an extra and
     * finishes the current screen.
     */
    fun handleUnauthorized(response: Response, context: Context?) {
        //If Unauthorized, logout
        if (response.code == 401) {
            if (context != null) {
                // A screen that is already finishing has been logged out once before, so a second
                // 401 from a parallel request only writes the debug line below.
                if (!(context as Activity).isFinishing) {
                    AppController.getInstance().trackEvent("Expert: Session End")
                    Logger.putString(context, "SP_MAIN_PASSWORD", "")
                    Logger.putString(context, "SP_MAIN_TOKEN", "")
                    val logoutIntent = Intent(context, PreLoginActivity::class.java)
                    logoutIntent.putExtra("HttpURLConnection", 401)
                    context.startActivity(logoutIntent)
                    context.finish()
                    return
                }
            }
            Logger.debug("M3", "Only logging the user out once")
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network. This checks availability, not whether the
        // server can be reached.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }

    /**
     * True only for a 503 whose JSON body contains maintenanceMode set to true. A body that is not
     * valid JSON is logged and treated as not in maintenance.
     */
    fun isMaintenanceResponse(response: Response, responseJson: String): Boolean {
        var isInMaintenance = false
        // check if we receive the maintenance status code
        if (response.code == 503) {
            try {
                val `object` = JSONObject(responseJson)
                // check if the maintenance flag is set
                if (`object`.has("maintenanceMode") && `object`.getBoolean("maintenanceMode")) {
                    isInMaintenance = true
                }
            } catch (e: Exception) {
                Logger.debug("M3", "Error parsing the result: $e")
            }
        }
        return isInMaintenance
    }

    fun applyRequestBody(builder: okhttp3.Request.Builder, requestBean: RequestBean, url: String?) {
        // Which body is sent is decided in order: a non-empty requestDataMap (or httpType 5) uses
        // the branch selected by httpType, then requestJson as raw JSON, then an empty JSON body.
        // With a non-empty map, requestJson is ignored. An httpType outside 0, 3, 4 and 5 sets no
        // body at all.
        val params = requestBean.requestDataMap

        //check if param exists, use json if not
        if ( (params != null && !params.isEmpty()) || requestBean.httpType == 5) {
            // 0 and 3: json, 4: form, 5: multipart
            when (requestBean.httpType) {
                0, 3 -> {
                    //Build JSON String to use as body
                    val requestData = JSONObject(params as Map<*, *>?).toString()
                    Log.i(
                        "M3",
                        String.format(
                            Locale.ENGLISH,
                            "Request url [%s]: %s",
                            requestBean.trackingId,
                            url
                        )
                    )
                    Log.i(
                        "M3",
                        String.format(
                            Locale.ENGLISH,
                            "Request json [%s]: %s",
                            requestBean.trackingId,
                            requestData
                        )
                    )
                    //Add Json content body
                    val body = requestData.toRequestBody("application/json; charset=utf-8".toMediaType())

                    //Set method type
                    builder.post(body)
                }
                4 -> {
                    Log.i(
                        "M3",
                        String.format(
                            Locale.ENGLISH,
                            "Request url [%s]: %s",
                            requestBean.trackingId,
                            url
                        )
                    )

                    //Add content body
                    val nameList: MutableList<String> = ArrayList()
                    // Names and values are kept in two parallel lists that share an index. Values
                    // are turned into text with toString, so a null becomes "null".
                    val valueList: MutableList<String> = ArrayList()
                    for (entry in params!!.entries) {
                        Log.i(
                            "M3",
                            String.format(
                                Locale.ENGLISH,
                                "Request param [%d]: key=%s, value=%s",
                                requestBean.trackingId,
                                entry.key,
                                entry.value
                            )
                        )
                        // Key and value are form-encoded when the body is built, so they cannot break
                        // the form syntax.
                        val keyParam: String = entry.key
                        val valueParam: String = entry.value.toString()

                        nameList.add(keyParam)
                        valueList.add(valueParam)
                    }

                    //Set method type
                    val formBody = FormBody.Builder()
                    // Fields are added in the map's iteration order.
                    for (i in nameList.indices) formBody.add(nameList[i], valueList[i])
                    builder.post(formBody.build())
                }
                5 -> {
                    // A random UUID boundary cannot clash with the content of the parts.
                    val boundary = UUID.randomUUID().toString()
                    val parts = ArrayList<MultipartBody.Part>()
                    val multipartType = MultipartBody.FORM
                    // The body type has to be a multipart type
                    if (multipartType.type != "multipart") {
                        throw IllegalArgumentException("multipart != $multipartType")
                    }

                    if(params != null) {
                        for (entry in params) {
                            val partKey = entry.key
                            val partValue = entry.value.toString()
                            // Each map entry becomes a text field with no file name and no content
                            // type.
                            parts.add(MultipartBody.Part.createFormData(partKey, null, partValue.toRequestBody(null)))
                        }
                    }

                    // The file goes in the "photo" field, named after the last segment of the URI
                    // and labelled image/jpg whatever its real format. The file is read when the
                    // request is sent, so it has to exist until then.
                    if(requestBean.requestFileUri != null && requestBean.requestFileUri.path != null) {
                        val fileName = requestBean.requestFileUri.lastPathSegment
                        val fileField = "photo"
                        parts.add(MultipartBody.Part.createFormData(fileField, fileName,
                            File(requestBean.requestFileUri.path!!).asRequestBody("image/jpg".toMediaType())
                        ))
                    }
                    // An empty map with no file would give a multipart body with no parts, so this
                    // fails early instead. getDataHttp catches the exception and returns null.
                    if (parts.isEmpty()) {
                        throw IllegalStateException("Multipart body must have at least one part.")
                    }
                    builder.post(MultipartBody.Builder(boundary).setType(multipartType).apply { parts.forEach { addPart(it) } }.build())
                }
                else ->  {
                }
            }
        } else if (requestBean.requestJson != null) {
            val jsonString = requestBean.requestJson
            Log.i(
                "M3",
                String.format(Locale.ENGLISH, "Request url [%s]: %s", requestBean.trackingId, url)
            )
            Log.i(
                "M3",
                String.format(
                    Locale.ENGLISH,
                    "Request json [%s]: %s",
                    requestBean.trackingId,
                    jsonString
                )
            )
            //Add Json content body
            val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())

            //Set method type
            builder.post(body)
        } else {
            //Add Json content body
            val body = "".toRequestBody("application/json; charset=utf-8".toMediaType())

            //Set method type
            builder.post(body)
        }
    }

    /**
     * Null or empty clears the cookie. Otherwise "abc" becomes "JSESSIONID=abc;", and every
     * request built after this call sends it.
     */
    fun setSessionId(sessionId: String?) {
        sessionCookie = ""
        if (sessionId != null && sessionId.isNotEmpty()) {
            sessionCookie = "JSESSIONID=" + sessionId + ";"
        }
    }

    /**
     * Returns the URL unchanged when there are no parameters, or when httpType is not 0, 1 or 2.
     */
    fun buildUrl(requestBean: RequestBean, urlString: String?): String? {
        val params = requestBean.requestDataMap
        if (params == null || params.isEmpty()) {
            return urlString
        }
        val url = StringBuilder(urlString)
        when (requestBean.httpType) {
            // For httpType 0 and 1 the values (not the keys) become path segments in map iteration
            // order and are not URL-encoded. Example: {id=5, part=x} appends "/5/x".
            0, 1 -> {
                val stringBuffer = StringBuffer("/")
                val paramSet: Set<String> = params.keys
                val iterator = paramSet.iterator()
                while (iterator.hasNext()) {
                    val param: String = iterator.next()
                    stringBuffer.append(params[param].toString() + "/")
                }
                // Removes the trailing slash added after the last value.
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
                url.append(stringBuffer)

                //Append the url query params
                val paramHashMap = requestBean.urlParamMap
                if (paramHashMap != null) {
                    // The counter leaves out the "&" after the last pair. Example: {q=a b, n=2}
                    // gives "?q=a+b&n=2". Values are form-encoded, so spaces become "+". Keys are
                    // not encoded. An empty urlParamMap still appends a bare "?".
                    var paramIndex = 0
                    val urlStringBuffer = StringBuffer("?")
                    for (param in paramHashMap.keys) {
                        paramIndex++
                        if (paramIndex == paramHashMap.size) {
                            urlStringBuffer.append(param + "=" + URLEncoder.encode(paramHashMap[param].toString(), "UTF-8"))
                        } else {
                            urlStringBuffer.append(param + "=" + URLEncoder.encode(paramHashMap[param].toString(), "UTF-8") + "&")
                        }
                    }
                    url.append(urlStringBuffer)
                }
            }
            // For httpType 2 every requestDataMap entry becomes a query pair with an encoded
            // value. The trailing "&" is then removed, so {a=1, b=2} appends "?a=1&b=2".
            2 -> {
                val tmpStringBuffer = StringBuffer("?")
                for (tmpParamName in params.keys) {
                    tmpStringBuffer.append(tmpParamName + "=" + URLEncoder.encode(params[tmpParamName].toString(), "UTF-8") + "&")
                }
                tmpStringBuffer.deleteCharAt(tmpStringBuffer.length - 1)
                url.append(tmpStringBuffer)
            }
        }
        return url.toString()
    }

    /**
     * Sends the request id to analytics right away, then posts ReportSendTask to the main looper.
     * Because of that post, the task runs on the main thread even when the call was made from a
     * background thread.
     */
    fun report500Error(context: Context, requestId: String) {
        //create data map
        val dataMap = hashMapOf<String, Any?>("value" to requestId)

        //send to analytics
        AppController.getInstance().trackEventWithData("Expert: 500 Error", dataMap)

        Handler(context.mainLooper).post(ReportSendTask(1, context, requestId))
    }
}
