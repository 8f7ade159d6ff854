package com.albedor.android.mbanking.base.feature.model;

/**
 * The sections of the app. {@link #featureName} is the key of a feature's section in the app
 * configuration; it equals {@link #name()}, so either may be used as a feature's key.
 */
public enum Feature {
    accountTransfer, activation, activeOrders, applications, assets, bankConnection, bankingConsultant,
    becomeCustomer, becomeCustomerWebView, callBank, cardBlocking, cardGeoBlocking, cardPinMailer,
    cardReplacement, cards, certPinningFeature, composeMail, contact, contovista, contovistaPage,
    currencyConverter, dalvoDor, dialog, documents, domesticBankTransfer, eBills, eBillsManageAccounts,
    easyActivation, emergencyContact, environmentSwitch, exchangeRates, location, login, mailInbox, mailbox,
    marketInfoApp, messages, news, newsDetails, notificationsSettings, orangePayInSlip, ourWebsite, padlock,
    payment, payments, pendingPayments, preciousMetalRates, redPayInSlip, scanPaymentSlip, secureChat,
    securityBuy, securitySearch, securitySell, sentMail, services, settings, signLaterPayments,
    standingOrder, standingOrders, trading, tutorial, visieren;

    public final String featureName = name();
}
