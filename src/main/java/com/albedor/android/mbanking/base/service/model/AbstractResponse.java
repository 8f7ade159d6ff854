package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

/**
 * Base of all service responses.
 */
public abstract class AbstractResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
