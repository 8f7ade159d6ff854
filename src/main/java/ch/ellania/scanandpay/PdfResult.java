package ch.ellania.scanandpay;

import java.io.Serializable;
import java.util.List;

/**
 * The result class for scanning a PDF file or stream.
 */
public class PdfResult implements Serializable
{
    private final boolean mCanceled;
    private final List<PdfScannerObject> mObjects;

    public PdfResult(List<PdfScannerObject> objects)
    {
        // A result built without a flag counts as not canceled.
        this(objects, false);
    }

    public PdfResult(List<PdfScannerObject> objects, boolean canceled)
    {
        // Keeps the given list itself, not a copy.
        mObjects = objects;
        mCanceled = canceled;
    }

    /**
     * Returns the result objects list
     *
     * @return A list of {@link PdfScannerObject}
     */
    public List<PdfScannerObject> getObjects()
    {
        return mObjects;
    }

    /**
     * Whether the scan operation has been canceled or not
     *
     * @return true if the scan operation has been canceled
     * @see PdfContext#cancel()
     */
    public boolean isCanceled()
    {
        return mCanceled;
    }
}
