package com.albedor.android.mbanking.feature.cards.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Answer to the change of the accounts a card may charge: its state and messages.
 */
@Root(name = "submitCardMultikontoResponse", strict = false)
public class SubmitCardMultikontoResponse extends FnnResponse implements Serializable {
}
