package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * POJO holding information regarding sending an email.
 */
@Root(name = "getSendMailResponse", strict = false)
public class SendMailResponse extends FnnResponse
{
}
