package com.albedor.android.mbanking.base.service.model.exception;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * getExceptionResponse response model.
 */
@Root(name = "getExceptionResponse", strict = false)
public class ExceptionResponse extends FnnResponse {

}
