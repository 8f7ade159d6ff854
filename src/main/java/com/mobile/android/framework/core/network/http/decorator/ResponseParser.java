/*
 * Decorates another HTTP client so that answers to XML requests come back with their body already
 * turned into a model object. send lets the wrapped client fetch the answer and decodes the bytes
 * with the request's charset. It then tries the request's response models in turn with one shared
 * Simple XML Persister, and the first model that reads the body wins. The static parse does the
 * same job for an offline resources manifest in JSON, using Gson, and adds a prefix to relative
 * resource names.
 */
package com.mobile.android.framework.core.network.http.decorator;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.albedor.android.girders.core.serialization.json.JsonSerializationException;
import com.albedor.android.girders.core.serialization.xml.XmlSerializationException;
import com.mobile.android.banking.app.http.XmlRequest;
import com.mobile.android.framework.core.network.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import json.model.ManifestData;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import toolkit.mobile.android.support.core.network.http.HttpRequestHandler;
import toolkit.mobile.android.support.core.network.http.service.BaseHttpService;
import toolkit.mobile.android.support.offline.OfflineResource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the XML body of an answer into the first response model of the {@link XmlRequest} that
 * fits it (Simple XML) and sets it as the response object. Also reads offline resources manifests.
 */
public class ResponseParser extends BaseHttpService {

    private final Serializer serializer = new Persister();

    public ResponseParser(final HttpClient decoree, final HttpConfiguration configuration) {
        super(decoree);
    }

    @Override
    protected Response send(final Request request, final HttpRequestHandler handler) throws ServiceInitializationException,
            HttpCommunicationException, HttpTimeoutException, HttpErrorException, SerializationException, IOException {
        Response response = super.send(request, handler);
        // Answers to other request types, answers without a body, and requests with no response
        // models are returned untouched.
        if (request instanceof XmlRequest && response.getResponseData() != null
                && !((XmlRequest) request).getResponseModels().isEmpty()) {
            // A charset name the platform does not know makes Charset.forName throw before any
            // model is tried.
            Charset charset = request.getCharset() != null ? Charset.forName(request.getCharset()) : StandardCharsets.UTF_8;
            String body = new String(response.getResponseData(), charset);
            Exception lastFailure = null;
            for (ImmutablePair<Class<?>, Boolean> model : ((XmlRequest) request).getResponseModels()) {
                try {
                    // The pair's right value is passed as Simple XML's strict flag for that model;
                    // any failure moves on to the next model in the list.
                    response.setResponseObject(serializer.read(model.getLeft(), body, model.getRight()));
                    return response;
                } catch (Exception e) {
                    lastFailure = e;
                }
            }
            // Reached only when every model failed; the exception carries the last failure and the
            // decoded body.
            throw new XmlSerializationException(lastFailure, body);
        }
        return response;
    }

    /**
     * Reads the JSON body of an offline resources manifest into {@link ManifestData}; resource
     * names without a scheme are taken relative to the cache key prefix.
     */
    public static Response parse(final Response response, final String cacheKeyPrefix) throws JsonSerializationException {
        // The body is always read as UTF-8 here, whatever charset a request named.
        String body = new String(response.getResponseData(), StandardCharsets.UTF_8);
        ManifestData manifest;
        try {
            manifest = new Gson().fromJson(body, ManifestData.class);
        } catch (JsonParseException e) {
            throw new JsonSerializationException(e, body);
        }
        // Names holding a scheme separator stay as they are, and all other names get the prefix;
        // for example, prefix cache/ and name logo.png give cache/logo.png. With a null prefix no
        // name changes.
        if (cacheKeyPrefix != null) {
            for (OfflineResource resource : manifest.getResources()) {
                if (!resource.getName().contains("://")) {
                    resource.setName(cacheKeyPrefix + resource.getName());
                }
            }
        }
        response.setResponseObject(manifest);
        return response;
    }
}
