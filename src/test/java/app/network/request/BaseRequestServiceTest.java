/*
 * Checks that a request service reads a JSON answer into the type that its callback is declared
 * with. INDEX_SERVER is an in-process HTTP client that returns the same 200 response with
 * {"active":true} for any method. The service is initialised with that client. A GET future then
 * hands the parsed IBIndexState to a callback, which stores it in an AtomicReference. The test
 * alternates short sleeps with draining the main looper, so that any callback posted there gets to
 * run.
 */
package app.network.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albedor.android.girders.core.network.http.model.Request;
import com.albedor.android.girders.core.network.http.model.Response;
import com.albedor.android.mbanking.base.service.controller.model.IBIndexState;
import com.mobile.android.framework.core.network.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestServiceTest {

    /** Answers every request with the index state of the search service. */
    private static final HttpClient INDEX_SERVER = new HttpClient() {
        // A new Response is built for every call, so one call's answer never shares an object with
        // another. The body is UTF-8 JSON holding a single boolean field.
        private Response answer() {
            Response response = new Response();
            response.setStatusCode(200);
            response.setResponseData("{\"active\":true}".getBytes(StandardCharsets.UTF_8));
            return response;
        }

        @Override
        public Response get(Request request) {
            return answer();
        }

        @Override
        public Response post(Request request) {
            return answer();
        }

        @Override
        public Response put(Request request) {
            return answer();
        }

        @Override
        public Response delete(Request request) {
            return answer();
        }
    };

    @Test
    public void readsTheAnswerAsTheCallbacksType() throws InterruptedException {
        // An empty anonymous subclass, since the test only needs the inherited request handling.
        BaseRequestService service = new BaseRequestService() {
        };
        service.init(INDEX_SERVER, "http.elasticSearch");
        final AtomicReference<IBIndexState> state = new AtomicReference<>();

        // The test expects the JSON to be read as the callback's type argument, IBIndexState.
        // Nothing else names that class for the request.
        service.prepareHttpGetFutureWithGlobalDispatcherJson(null, "http://127.0.0.1/search/index/state", service.http)
                .execute(new ResponseCallback<IBIndexState>() {
                    @Override
                    public void onSuccess(IBIndexState result) {
                        state.set(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failure turns into a test error that carries its cause, instead of
                        // leaving the reference null without explanation.
                        throw new AssertionError(t);
                    }
                });

        // The loop runs at most 500 rounds of 10 ms, about five seconds. It stops early once the
        // callback has stored a value.
        for (int i = 0; i < 500 && state.get() == null; i++) {
            Thread.sleep(10);
            // Under Robolectric's paused main looper, posted work runs only when the looper is
            // idled. Without this call the callback would not run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(state.get().isActive());
    }
}
