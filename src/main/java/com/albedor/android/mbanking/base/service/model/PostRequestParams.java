/*
 * Holds the settings for one outgoing request: target URL, method, content type, body template,
 * charset, model class, replacement maps for body and headers, the calling activity, an HTTP
 * client and several flags. The code only stores and returns values and performs no validation, so
 * callers fill it through setters and whoever receives it reads them back through getters. Unset
 * references stay null and the booleans stay false, except putCommonHeaders, which starts true.
 * The only setter that transforms its input is setRequestMethod, which upper-cases the method.
 */
package com.albedor.android.mbanking.base.service.model;

import android.app.Activity;

import com.mobile.android.framework.core.network.http.HttpClient;

import java.util.Map;

/**
 * Mutable value holder with no constructor logic, so every field stays at its Java default or its
 * initializer until a setter runs.
 */
public class PostRequestParams {

    /**
     * url.
     */
    private String url;

    /**
     * requestMethod.
     */
    private String requestMethod;

    /**
     * contentType.
     */
    private String contentType;

    /**
     * requestTemplate.
     */
    private String requestTemplate;

    /**
     * charset.
     */
    private String charset;

    /**
     * model class.
     */
    private Class<?> modelClass;

    /**
     * replacementMap.
     */
    private Map<String, MustacheReplacementValue> replacementMap;

    /**
     * headerMap.
     */
    private Map<String, MustacheReplacementValue> headerMap;

    /**
     * context.
     */
    private Activity context;

    /**
     * handleExceptionElement.
     */
    private boolean handleExceptionElement;

    /**
     * http client.
     */
    private HttpClient http;

    /**
     * putCommonHeaders.
     */
    private boolean putCommonHeaders = true;

    /**
     * check if request is logout request.
     */
    private boolean isLogoutRequest;

    /**
     * Ignore deactivation exception.
     */
    private boolean ignoreDeactivationException = false;

    /**
     * @return charset
     */
    public String getCharset() {
        // Returns null until setCharset is called, because there is no default value.
        return charset;
    }

    /**
     * @return contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @return context
     */
    public Activity getContext() {
        // Returns the same activity object that was stored, so this object keeps a reference to it
        // for as long as the object itself is held.
        return context;
    }

    /**
     * @return headerMap
     */
    public Map<String, MustacheReplacementValue> getHeaderMap() {
        // Returns the stored map itself, not a copy. Anything put into it afterwards is seen by
        // every later reader of this object.
        return headerMap;
    }

    /**
     * @return http
     */
    public HttpClient getHttp() {
        return http;
    }

    /**
     * @return modelClass
     */
    public Class<?> getModelClass() {
        return modelClass;
    }

    /**
     * @return replacementMap
     */
    public Map<String, MustacheReplacementValue> getReplacementMap() {
        // Like the header map, this is the very instance passed to setReplacementMap, and it is
        // null until that call.
        return replacementMap;
    }

    /**
     * @return requestMethod
     */
    public String getRequestMethod() {
        // Holds the upper-cased form produced by setRequestMethod, or null if none was set.
        return requestMethod;
    }

    /**
     * @return requestTemplate
     */
    public String getRequestTemplate() {
        return requestTemplate;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return handleExceptionElement
     */
    public boolean isHandleExceptionElement() {
        // Defaults to false, because the field has no initializer.
        return handleExceptionElement;
    }

    /**
     * @return ignoreDeactivationException
     */
    public boolean isIgnoreDeactivationException() {
        // Starts false because of its initializer and changes only through
        // setIgnoreDeactivationException.
        return ignoreDeactivationException;
    }

    /**
     * @return isLogoutRequest
     */
    public boolean isLogoutRequest() {
        // Defaults to false. Its setter is named setLogoutRequest, without the "is" prefix.
        return isLogoutRequest;
    }

    /**
     * @return putCommonHeaders
     */
    public boolean isPutCommonHeaders() {
        // Starts true, so it stays true unless setPutCommonHeaders(false) is called explicitly.
        return putCommonHeaders;
    }

    /**
     * @param charset
     *            charset
     */
    public void setCharset(final String charset) {
        this.charset = charset;
    }

    /**
     * @param contentType
     *            contentType
     */
    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    /**
     * @param context
     *            context
     */
    public void setContext(final Activity context) {
        this.context = context;
    }

    /**
     * @param handleExceptionElement
     *            handleExceptionElement
     */
    public void setHandleExceptionElement(final boolean handleExceptionElement) {
        this.handleExceptionElement = handleExceptionElement;
    }

    /**
     * @param headerMap
     *            headerMap
     */
    public void setHeaderMap(final Map<String, MustacheReplacementValue> headerMap) {
        // Stores the caller's map by reference. Later changes the caller makes to that map show up
        // through getHeaderMap.
        this.headerMap = headerMap;
    }

    /**
     * @param http
     *            http
     */
    public void setHttp(final HttpClient http) {
        this.http = http;
    }

    /**
     * @param ignoreDeactivationException
     *            ignoreDeactivationException
     */
    public void setIgnoreDeactivationException(final boolean ignoreDeactivationException) {
        this.ignoreDeactivationException = ignoreDeactivationException;
    }

    /**
     * @param isLogoutRequest
     *            isLogoutRequest
     */
    public void setLogoutRequest(final boolean isLogoutRequest) {
        this.isLogoutRequest = isLogoutRequest;
    }

    /**
     * @param modelClass
     *            model clazz.
     */
    public void setModelClass(final Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * @param putCommonHeaders
     *            putCommonHeaders
     */
    public void setPutCommonHeaders(final boolean putCommonHeaders) {
        this.putCommonHeaders = putCommonHeaders;
    }

    /**
     * @param replacementMap
     *            replacementMap
     */
    public void setReplacementMap(final Map<String, MustacheReplacementValue> replacementMap) {
        // Stores the caller's map by reference, with no copy and no null check.
        this.replacementMap = replacementMap;
    }

    /**
     * @param requestMethod
     *            requestMethod
     */
    public void setRequestMethod(final String requestMethod) {
        // Upper-cases non-null input so later comparisons see one spelling: "post" and "Post" are
        // both stored as "POST". A null input is stored as null.
        this.requestMethod = (requestMethod != null) ? requestMethod.toUpperCase() : requestMethod;
    }

    /**
     * @param requestTemplate
     *            requestTemplate
     */
    public void setRequestTemplate(final String requestTemplate) {
        this.requestTemplate = requestTemplate;
    }

    /**
     * @param url
     *            url
     */
    public void setUrl(final String url) {
        this.url = url;
    }

}
