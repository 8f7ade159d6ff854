package com.albedor.android.mbanking.base.fileprovider

import android.content.Context
import androidx.core.content.FileProvider
import java.io.File

/**
 * UriProvider is provider for generating URI for specific file.
 */
open class UriProvider : FileProvider() {

    /**
     * The authority must match the one this provider is registered under, or getUriForFile throws.
     */
    open fun createUri(file: File, context: Context) = getUriForFile(context, "com.albedor.android.mbanking.base.fileprovider", file)
}
