package com.albedor.android.mbanking.base.session.login.model;

/**
 * String keys for counter types. Nothing here restricts a value to one of them.
 */
public  class IBCountersTypes {
	
	public static final String IB_COUNTERS_TYPE_MAILS = "MAILS";
	public static final String IB_COUNTERS_TYPE_DOCUMENTS = "DOCUMENTS";
	public static final String IB_COUNTERS_TYPE_FILES_TO_CLEAR = "FILES_TO_CLEAR";
	public static final String IB_COUNTERS_TYPE_PAYMENTS_TO_CLEAR = "PAYMENTS_TO_CLEAR";
	public static final String IB_COUNTERS_TYPE_INCOMING_PAYMENTS = "INCOMING_PAYMENTS";
	public static final String IB_COUNTERS_TYPE_PAYMENTS_TO_APPROVE = "PAYMENTS_TO_APPROVE";
	
}
