package com.albedor.android.mbanking.feature.cards.geoblocking.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * Answer to a change of a card's geo-blocking regions: its state and messages.
 */
@Root(name = "submitCardRegiFraudResponse", strict = false)
public class SubmitRegionsFraudResponse extends FnnResponse implements Serializable {
}
