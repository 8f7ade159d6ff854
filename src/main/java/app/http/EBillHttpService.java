package app.http;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.mobile.android.framework.core.network.http.HttpClient;

import app.network.request.PostRequestService;
import toolkit.mobile.android.support.core.network.http.service.BaseHttpService;

/**
 * The client of a REST service: the given client (e.g. the client-certificate EBillService)
 * wrapped in the layers that the service's HTTP configuration turns on, as for the bank's
 * services ({@link PostRequestService#decorateHttp}).
 */
public class EBillHttpService extends BaseHttpService {

    public EBillHttpService(final HttpClient client, final HttpConfiguration configuration) {
        super(new PostRequestService().decorateHttp(client, configuration));
    }
}
