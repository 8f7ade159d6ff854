package shared.mobile.common.banking.platform.storage.file

import app.core.ServiceLocator
import com.albedor.android.girders.core.io.file.FileStorageException
import java.io.File
import java.io.IOException

/**
 * Reads a PDF document from the app's files.
 */
class PdfFileReader {

    /**
     * @param fileName the path of the document below the app's files directory
     */
    @Throws(FileStorageException::class)
    fun read(fileName: String?): ByteArray {
        try {
            return File(ServiceLocator.getInstance().filesDir, fileName ?: "").readBytes()
        } catch (e: IOException) {
            throw FileStorageException("The document $fileName can not be read", e)
        }
    }
}
