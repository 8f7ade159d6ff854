@file:JvmName("UserMessageKt")

package com.albedor.android.mbanking.base.model

/**
 * Contains constant for level of a user message
 */
internal const val LEVEL_INFO = "INFORMATION"
/**
 * Levels are compared with ==, so matching is case-sensitive.
 */
internal const val LEVEL_WARNING = "WARNING"
internal const val LEVEL_EXCEPTION = "EXCEPTION"
internal const val LEVEL_CONFIRMATION = "CONFIRMATION"
internal const val LEVEL_CORRECTION = "CORRECTION"
