package com.albedor.android.girders.core.serialization.xml;

import com.albedor.android.girders.core.serialization.SerializationException;

/**
 * Exceptions during xml serialization.
 * 
 * 
 */
public class XmlSerializationException extends SerializationException {

    /**
     * Changing this value makes previously serialized instances of this exception unreadable.
     */
    private static final long serialVersionUID = -7915223169603684652L;

    /**
     * Constructor for a serialization exception with an underlying
     * {@link Throwable}
     * 
     * @param cause
     *            the cause of the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public XmlSerializationException(final Throwable cause, final Object serializedObject) {
        super(cause, serializedObject);
    }

    /**
     * Constructor for a serialization exception with an error message
     * 
     * @param message
     *            the error message for the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public XmlSerializationException(final String message, final Object serializedObject) {
        super(message, serializedObject);
    }

}
