/*
 * Serializable pairing of a ScannerObject with a page number, both fixed at construction.
 */
package ch.ellania.scanandpay;

import java.io.Serializable;

public class PdfScannerObject implements Serializable
{
    private final ScannerObject mObject;
    /**
     * Stored exactly as passed, with no range check on the page number.
     */
    private final int mPage;

    public PdfScannerObject(ScannerObject object, int page)
    {
        mObject = object;
        mPage = page;
    }

    public ScannerObject getObject()
    {
        return mObject;
    }

    public int getPageNumber()
    {
        return mPage;
    }
}
