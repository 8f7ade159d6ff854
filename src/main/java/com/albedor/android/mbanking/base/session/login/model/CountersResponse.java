package com.albedor.android.mbanking.base.session.login.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * With strict = false, XML attributes or elements that have no field here are ignored instead of
 * failing the parse.
 */
@Root(name = "getCountersResponse", strict = false)
public class CountersResponse extends FnnResponse {

    private static final long serialVersionUID = 5277567714263824661L;

    /**
     * Each counter attribute is optional. A missing attribute leaves the int at 0.
     */
    @Attribute(required = false)
    private int unreadMailsCounter;

    @Attribute(required = false)
    private int openEbillCounter;

    @Attribute(required = false)
    private int unreadEbillCounter;

    @Attribute(required = false)
    private int dueEbillCounter;

    @Attribute(required = false)
    private int signLaterCounter;

    /**
     * The two visa counters have no setters, so only parsing sets them.
     */
    @Attribute(required = false)
    private int standingOrdersVisaCounter;

    @Attribute(required = false)
    private int paymentsVisaCounter;
    
    /**
     * This field has no annotation, so parsing leaves it at 0. Only setUnreadDocumentsCounter
     * changes it.
     */
    private int unreadDocumentsCounter;
  

	public int getDueEbillCounter() {
		return dueEbillCounter;
	}

	
	public int getOpenEbillCounter() {
		return openEbillCounter;
	}

	
	public int getPaymentsVisaCounter() {
		return paymentsVisaCounter;
	}

	
	public int getSignLaterCounter() {
		return signLaterCounter;
	}


	public int getStandingOrdersVisaCounter() {
		return standingOrdersVisaCounter;
	}


	public int getUnreadDocumentsCounter() {
		return unreadDocumentsCounter;
	}


	public int getUnreadEbillCounter() {
		return unreadEbillCounter;
	}


	public int getUnreadMailsCounter() {
		return unreadMailsCounter;
	}


	public void setDueEbillCounter(int dueEbillCounter) {
		this.dueEbillCounter = dueEbillCounter;
	}


	public void setOpenEbillCounter(int openEbillCounter) {
		this.openEbillCounter = openEbillCounter;
	}


	public void setSignLaterCounter(int signLaterCounter) {
		this.signLaterCounter = signLaterCounter;
	}


	public void setUnreadDocumentsCounter(int unreadDocumentsCounter) {
		this.unreadDocumentsCounter = unreadDocumentsCounter;
	}


	public void setUnreadEbillCounter(int unreadEbillCounter) {
		this.unreadEbillCounter = unreadEbillCounter;
	}


	public void setUnreadMailsCounter(int unreadMailsCounter) {
		this.unreadMailsCounter = unreadMailsCounter;
	}

}
