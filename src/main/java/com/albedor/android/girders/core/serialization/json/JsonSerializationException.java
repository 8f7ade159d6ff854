package com.albedor.android.girders.core.serialization.json;

import com.albedor.android.girders.core.serialization.SerializationException;

/**
 * Represents exeptions during json serialization
 * 
 * 
 */
public class JsonSerializationException extends SerializationException {

    /**
     * Changing this value makes previously serialized instances of this exception unreadable.
     */
    private static final long serialVersionUID = 5888986060683945808L;

    /**
     * Constructor for a serialization exception using JSON
     * 
     * @param cause
     *            the cause of the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public JsonSerializationException(final Throwable cause, final Object serializedObject) {
        super(cause, serializedObject);
    }

    /**
     * Constructor for a serialization exception using JSON
     * 
     * @param message
     *            the error message for the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public JsonSerializationException(final String message, final Object serializedObject) {
        super(message, serializedObject);
    }

}
