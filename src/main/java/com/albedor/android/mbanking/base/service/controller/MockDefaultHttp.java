/*
 * Puts a MockHttpClient under the BaseHttp layer, so requests are answered from bundled mock
 * files; both flags go straight to that client.
 */
package com.albedor.android.mbanking.base.service.controller;

import lib.mobile.android.common.core.http.base.BaseHttp;

/**
 * Mock object for the communication package.
 */
public class MockDefaultHttp extends BaseHttp {

    public MockDefaultHttp(final boolean isXmlMockResponse, final boolean isLightVersion) {
        setHttpClient(new MockHttpClient(isXmlMockResponse, isLightVersion));
    }

}
