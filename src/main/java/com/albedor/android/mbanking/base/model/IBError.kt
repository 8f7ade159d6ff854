/*
 * Describes an error as an optional user message, a status code and a fallback string resource
 * shown when the message has no text.
 */
package com.albedor.android.mbanking.base.model

import android.content.Context

class IBError {

    var message: UserMessage?
    val statusCode: Int
    var defaultMessage: Int
    val isException: Boolean

    constructor(message: UserMessage?, statusCode: Int, defaultMessage: Int) {
        this.message = message
        this.statusCode = statusCode
        this.defaultMessage = defaultMessage
        // Only a message at EXCEPTION level marks the error as an exception. A null message gives
        // false.
        this.isException = message?.isException() ?: false
    }

    constructor(defaultMessage: Int) : this(null, DEFAULT_ERROR_CODE, defaultMessage) {
        this.defaultMessage = defaultMessage
    }

    /**
     * Blank or missing text falls back to the resource string.
     */
    fun getErrorMessage(context: Context) = message?.text
        .let {
            if (!it.isNullOrBlank()) it
            else context.getString(defaultMessage)
        }

    companion object {
        val DEFAULT_ERROR_CODE = 400
    }
}
