package com.albedor.android.mbanking.feature.mailbox.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * POJO holding response information regarding deleting an email.
 */
@Root(name = "getDeleteMailResponse", strict = false)
public class DeleteMailResponse extends FnnResponse
{
}
