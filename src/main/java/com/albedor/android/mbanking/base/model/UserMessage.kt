/*
 * Holds a serializable message for the user. Its level string is matched against the shared LEVEL_
 * constants. The resource-only constructor supplies fallback text.
 */
package com.albedor.android.mbanking.base.model

import android.content.Context
import java.io.Serializable

/**
 * Represents a message for the user
 */
data class UserMessage(
    val userMessageType: String?,
    val text: String?,
    val level: String?,
    val id: String?,
    val wrongField: String?,
    val correctedValue: String?,
) : Serializable {

    /**
     * This sits outside the primary constructor, so equals, hashCode, toString and copy ignore it.
     */
    private var defaultMessage: Int? = null

    constructor(messageRes: Int) : this(null, null, null, null, null, null) {
        defaultMessage = messageRes
    }

    fun isWarning() = level == LEVEL_WARNING

    fun isInfo() = level == LEVEL_INFO

    fun isException() = level == LEVEL_EXCEPTION

    fun isConfirmation() = level == LEVEL_CONFIRMATION

    /**
     * Returns text unless it is blank. Otherwise it returns the resource string, or null if the
     * message was built without a resource.
     */
    fun getSuccessMessage(context: Context) = text.let {
        if (!it.isNullOrBlank()) text
        else defaultMessage?.let { message -> context.getString(message) }
    }
}
