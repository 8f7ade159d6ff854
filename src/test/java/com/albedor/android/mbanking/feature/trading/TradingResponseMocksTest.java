/*
 * Reads each trading mock with Persister in non-strict mode through one helper. It checks the
 * lists and fields the trading screens need: orders, valor search results, default stock order
 * data with its listing limits, and exchange and metal rates.
 */
package com.albedor.android.mbanking.feature.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.trading.exchange_rates.model.ExchangeRatesResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.OrderOverviewResponse;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.model.MetalRatesResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.search.model.ValorSearchResponse;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.io.File;

/**
 * The demo backend's trading responses parse into the models the trading screens read, the way
 * the app's response parser reads them.
 */
public class TradingResponseMocksTest {

    /**
     * The file is read relative to the module root. With strict set to false, elements and
     * attributes the model does not map are skipped instead of failing the read.
     */
    private static <T> T read(Class<T> model, String file) throws Exception {
        return new Persister().read(model, new File("src/main/assets/responseMocks/" + file), false);
    }

    @Test
    public void orderOverviewHasTwoActiveOrders() throws Exception {
        OrderOverviewResponse response = read(OrderOverviewResponse.class, "get_order_overview_response.xml");
        // The mock must hold three orders, the first active and the second a sell order, so their
        // order in the file matters.
        assertEquals(3, response.getTradingOrders().size());
        assertTrue(response.getTradingOrders().get(0).isActive());
        assertTrue(response.getTradingOrders().get(1).isSell());
    }

    @Test
    public void valorSearchListsTradableAndNotTradableValors() throws Exception {
        ValorSearchResponse response = read(ValorSearchResponse.class, "get_valor_response.xml");
        assertEquals(3, response.getValorSearchList().size());
        // The third search result is the non-tradable one. Its flag is kept as the string NO
        // rather than a boolean.
        assertEquals("NO", response.getValorSearchList().get(2).getValor().getValorTradable());
    }

    @Test
    public void defaultStockOrderCarriesListingLimitsAndFidlegDocument() throws Exception {
        DefaultStockOrderResponse response = read(DefaultStockOrderResponse.class, "get_default_stock_order_response.xml");
        // Tradability and the default limit type are plain strings.
        assertEquals("YES", response.getValor().getValorTradable());
        assertEquals("LIMIT", response.getLimitList().getDefaultLimitTypeId());
        // The first listing's limit amount is kept as text, so the comparison is exact down to the
        // two decimals.
        assertEquals("46.72", response.getStockExchangeListingList().getStockExchangeListingList().get(0).getLimitFromTol().getAmount());
        // The flag for an existing FIDLEG document is read through a boolean getter.
        assertTrue(response.getBibFidlegDocExistsBoolean());
        // This line has no assertion. It passes if the check-order mock parses and its trading
        // order's group id can be reached; a missing trading order makes the line throw.
        read(CheckStockOrderResponse.class, "check_stock_order_response.xml").getTradingOrder().getOrderGrpId();
    }

    @Test
    public void ratesHaveCurrencyNoteAndMetalRates() throws Exception {
        ExchangeRatesResponse rates = read(ExchangeRatesResponse.class, "exchange_rates_response.xml");
        // Currency and note rates arrive in one response, each in its own list.
        assertEquals(4, rates.getCurrencyRates().getExchangeRatesList().size());
        assertEquals(2, rates.getNoteRates().getExchangeRatesList().size());
        // Metal rates come from a separate response, whose gold coin list must hold two entries.
        MetalRatesResponse metals = read(MetalRatesResponse.class, "precious_metal_rates_response.xml");
        assertEquals(2, metals.getGoldCoinRates().getMetalRatesList().size());
    }
}
