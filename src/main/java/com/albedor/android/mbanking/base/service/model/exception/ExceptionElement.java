/*
 * Simple XML maps the optional id and message attributes of a response's exception element; with
 * strict set to false, unknown attributes and child elements are skipped, not rejected.
 */
package com.albedor.android.mbanking.base.service.model.exception;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The exception element of a service response.
 */
@Root(strict = false)
public class ExceptionElement implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both attributes are optional, so either getter returns null when the server leaves that
     * attribute out.
     */
    @Attribute(required = false)
    private String id;
    @Attribute(required = false)
    private String message;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

}
