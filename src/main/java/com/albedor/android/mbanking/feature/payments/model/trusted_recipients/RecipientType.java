package com.albedor.android.mbanking.feature.payments.model.trusted_recipients;

public class RecipientType {
}
