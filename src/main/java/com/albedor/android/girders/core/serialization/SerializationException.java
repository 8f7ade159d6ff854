package com.albedor.android.girders.core.serialization;

/**
 * Represents a class for all exceptions that are happening during serialization
 * 
 */
public abstract class SerializationException extends Exception {

    /**
     * Changing this value makes previously serialized instances of this exception unreadable.
     */
    private static final long serialVersionUID = 1209261661600795560L;
    /**
     * Kept as given and may be null; every constructor must set it because the field is final.
     */
    private final Object serializedObject;

    /**
     * Constructor for a serialization exception
     * 
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public SerializationException(final Object serializedObject) {
        this.serializedObject = serializedObject;
    }

    /**
     * Constructor for a serialization exception
     * 
     * @param cause
     *            the cause of the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public SerializationException(final Throwable cause, final Object serializedObject) {
        super(cause);
        this.serializedObject = serializedObject;
    }

    /**
     * Constructor for a serialization exception
     * 
     * @param message
     *            the error message for the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public SerializationException(final String message, final Object serializedObject) {
        super(message);
        this.serializedObject = serializedObject;
    }

    /**
     * Constructor for a serialization exception
     * 
     * @param message
     *            the error message for the exception
     * @param cause
     *            the cause of the exception
     * @param serializedObject
     *            the object that was unsuccessfully serialized
     */
    public SerializationException(final String message, final Throwable cause, final Object serializedObject) {
        super(message, cause);
        this.serializedObject = serializedObject;
    }

    /**
     * @return the object that was unsuccessfully serialized
     */
    public Object getSerializedObject() {
        return serializedObject;
    }

}
