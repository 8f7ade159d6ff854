package com.albedor.android.girders.core.serialization.object;

import com.albedor.android.girders.core.serialization.SerializationException;

/**
 * Represents exceptions during native {@link java.io.Serializable} serialization.
 * 
 * 
 */
public class ObjectSerializationException extends SerializationException {

    /**
     * Changing this value makes previously serialized instances of this exception unreadable.
     */
    private static final long serialVersionUID = 5888986060683945808L;

    /**
     * Constructor for an "object" serialization exception
     * 
     * @param cause
     *            the cause of the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public ObjectSerializationException(final Throwable cause, final Object serializedObject) {
        super(cause, serializedObject);
    }

    /**
     * Constructor for a "object" serialization exception
     * 
     * @param message
     *            the error message for the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public ObjectSerializationException(final String message, final Object serializedObject) {
        super(message, serializedObject);
    }

}
