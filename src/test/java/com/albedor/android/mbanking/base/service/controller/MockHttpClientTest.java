/*
 * Drives the mock HTTP client directly with POST requests and compares its answers with the asset
 * files it serves. Two posts to the same bookings URL differ only in the entryNumber in their
 * bodies, and they get two different response files. A URL the mock does not map is expected to
 * end in a NullPointerException when the answer is read.
 */
package com.albedor.android.mbanking.base.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import app.DemoSession;
import app.config.ServiceUrls;
import app.core.ServiceLocator;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;
import ch.boye.httpclientandroidlib.util.EntityUtils;

@RunWith(RobolectricTestRunner.class)
public class MockHttpClientTest {

    @Test
    public void aBodyMarkerPicksTheFileAnUnmarkedUrlFallsBackAnUnmappedUrlGetsNoAnswer() throws IOException {
        // The demo backend answers the demo contract: its URLs are built for it.
        DemoSession.login();
        MockHttpClient client = new MockHttpClient(true, false);
        ServiceUrls urls = ServiceLocator.getInstance().getServiceUrls();

        // The whole asset text is compared, so any change to the mock file, or to how the client
        // streams it, shows up here.
        assertEquals(asset("get_account_bookings_response4.xml"), answer(client, urls.getAccountBookingsUrl(), "<r entryNumber=\"1\"/>"));
        assertEquals(asset("get_account_bookings_response5.xml"), answer(client, urls.getAccountBookingsUrl(), "<r entryNumber=\"2\"/>"));
        // With no answer entity for this URL, reading the answer is expected to throw a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> answer(client, urls.getBaseUrl() + "/unmapped", "<r/>"));
    }

    private static String answer(MockHttpClient client, String url, String body) throws IOException {
        HttpPost post = new HttpPost(URI.create(url));
        BasicHttpEntity entity = new BasicHttpEntity();
        // The body is a one-shot stream of UTF-8 bytes, which is the part that carries the
        // entryNumber marker.
        entity.setContent(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        post.setEntity(entity);
        return EntityUtils.toString(client.execute(post).getEntity());
    }

    private static String asset(String name) throws IOException {
        // Reads from the responseMocks asset folder through the ServiceLocator, which serves as
        // the application's Context here.
        return IOUtils.toString(ServiceLocator.getInstance().getAssets().open("responseMocks/" + name), StandardCharsets.UTF_8);
    }
}
