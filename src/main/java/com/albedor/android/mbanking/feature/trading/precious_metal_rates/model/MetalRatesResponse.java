/*
 * Splits a rates reply into gold coin and precious metal groups, read from child elements named
 * after the fields; both are required.
 */
package com.albedor.android.mbanking.feature.trading.precious_metal_rates.model;

import org.simpleframework.xml.Element;

public class MetalRatesResponse {

    @Element
    private MetalRates goldCoinRates;
    @Element
    private MetalRates preciousMetalRates;

    public MetalRates getGoldCoinRates() {
        return goldCoinRates;
    }

    public MetalRates getPreciousMetalRates() {
        return preciousMetalRates;
    }
}
