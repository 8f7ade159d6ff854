/*
 * Public boxed value, which may be null, paired with a currency string.
 */
package com.albedor.android.mbanking.base.service.model;

public class Amount {
    public Double value;
    public String currency;
}
