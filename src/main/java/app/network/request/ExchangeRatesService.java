package app.network.request;

import com.albedor.android.mbanking.feature.trading.exchange_rates.model.ExchangeRatesResponse;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.model.MetalRatesResponse;

import app.config.ServiceUrls;
import app.core.ServiceLocator;
import app.trading.common.ScreenContext;
import core.request.LogoutFuture;

/**
 * Loads the public rates (exchange rates, precious metal rates) of a rates screen with a GET to
 * the url the screen names, through the client of the bank's services.
 */
public class ExchangeRatesService {

    @SuppressWarnings("unchecked")
    public <T> LogoutFuture<T> withContext(ScreenContext<T> context) {
        ServiceUrls serviceUrls = ServiceLocator.getInstance().getServiceUrls();
        String url = context.getServiceUrl(serviceUrls);
        Class<?> modelClass = url.equals(serviceUrls.getPreciousMetalRatesServiceUrl())
                ? MetalRatesResponse.class : ExchangeRatesResponse.class;
        BankRequestService requestService = ServiceLocator.getInstance().getRequests().getBankRequestService();
        return (LogoutFuture<T>) requestService.executeRequest(context, url, null, requestService.http, modelClass);
    }
}
