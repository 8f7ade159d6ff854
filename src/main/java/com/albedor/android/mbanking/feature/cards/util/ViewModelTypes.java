/*
 * Keys that select the view model BaseViewModelFactory builds; the blocking screen passes
 * DEBIT_BLOCKING and the geo-blocking overview GEO_BLOCKING.
 */
package com.albedor.android.mbanking.feature.cards.util;

/**
 * The view models that the BaseViewModelFactory creates.
 */
public enum ViewModelTypes {
    CARD_REPLACEMENT,
    CONTACTLESS_PAYMENT,
    CREDIT_CARD,
    DEBIT_BLOCKING,
    DOCUMENTS,
    GEO_BLOCKING,
    GEO_BLOCKING_REGION,
    MAINTENANCE,
    MONTHLY_LIMIT,
    MULTI_ACCOUNT,
    NOTIFICATIONS,
    ORDER_PIN,
    PAYMENTS,
    TOPICS
}
