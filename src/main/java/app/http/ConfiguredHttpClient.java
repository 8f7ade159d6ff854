package app.http;

import com.albedor.android.girders.core.network.http.HttpConfiguration;

import app.mobile.banking.core.platform.ebills.EBillService;

/**
 * The HTTP stack that an HTTP configuration describes, without a client certificate.
 */
public class ConfiguredHttpClient extends EBillHttpService {

    public ConfiguredHttpClient(final HttpConfiguration configuration) {
        super(new EBillService(configuration, null, null), configuration);
    }
}
