/*
 * Mutable holder for a request's settings: URL, JSON text, data and URL-parameter maps, file Uri,
 * class to parse into, Context, key, index, session id and an encryption flag, all with plain
 * getters and setters. Each instance also gets a tracking id drawn from a static counter when it
 * is created.
 */
package com.lornera.elementlib.domain;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestBean {
    /**
     * Encryption is on unless a caller turns it off.
     */
    private boolean needEncrypting = true;
    private String requestUrl;
    private String requestJson;
    private Class<?> parseClass;
    private Map<String,Object> requestDataMap;
    private Uri requestFileUri;
    private Map<String,String> urlParamMap;
    private int httpType=0;
    private Context context;
    /**
     * key and sessionId start as empty strings and index as -1, so unset values are never null.
     */
    private String key="";
    private int index=-1;
    private String sessionId="";
    /**
     * Shared by every instance; getAndIncrement hands out 0, 1, 2 and so on in creation order,
     * without duplicates across threads until the int wraps past Integer.MAX_VALUE.
     */
    private static AtomicInteger ENDPOINT_UNIQUE_ID = new AtomicInteger(0);
    private int trackingId = ENDPOINT_UNIQUE_ID.getAndIncrement();

    public RequestBean() {
    }


    public Context getContext() {
        return this.context;
    }

    public int getHttpType() {
        return this.httpType;
    }

    public int getIndex() {
        return this.index;
    }

    public String getKey() {
        return this.key;
    }

    public Class<?> getParseClass() {
        return this.parseClass;
    }

    /**
     * Returns the stored map itself, so changes the caller makes show up in this bean.
     */
    public Map<String, Object> getRequestDataMap() {
        return this.requestDataMap;
    }

    public Uri getRequestFileUri() {
        return requestFileUri;
    }

    public String getRequestJson() {
        return this.requestJson;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getSessionId() {
        return sessionId;
    }


    public Map<String, String> getUrlParamMap() {
        return this.urlParamMap;
    }


    public boolean isNeedEncrypting() {
        return this.needEncrypting;
    }


    public void setContext(Context context) {
        this.context = context;
    }


    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public void setNeedEncrypting(boolean needEncrypting) {
        this.needEncrypting = needEncrypting;
    }

    public void setParseClass(Class<?> parseClass) {
        this.parseClass = parseClass;
    }


    public void setRequestDataMap(Map<String, Object> requestDataMap) {
        this.requestDataMap = requestDataMap;
    }

    public void setRequestFileUri(Uri requestFileUri) {
        this.requestFileUri = requestFileUri;
    }


    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }


    /**
     * No setter exists, so the id stays fixed for the object's lifetime.
     */
    public int getTrackingId() {
        return trackingId;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUrlParamMap(Map<String, String> urlParamMap) {
        this.urlParamMap = urlParamMap;
    }
}
