package com.albedor.android.mbanking.base.service.controller;

import ch.boye.httpclientandroidlib.client.HttpClient;

/**
 * Base of the mock clients that answer requests from bundled files instead of the network.
 */
public abstract class AbstractMockHttpClient implements HttpClient {
}
