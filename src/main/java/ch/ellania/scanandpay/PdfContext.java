/*
 * Snapshot of PDF scan state that holds a progress value, current and total page numbers and a
 * results list, plus a single mutable cancel flag.
 */
package ch.ellania.scanandpay;

import java.util.List;

public class PdfContext
{
    private final int mCurrentPage;
    private final float mProgress;
    /**
     * Keeps the list reference passed in, and the getter returns that same reference, so changes
     * made through either side are shared.
     */
    private final List<PdfScannerObject> mResults;
    private final int mTotalPages;
    /**
     * Starts false and only cancel sets it, with nothing resetting it once it is true.
     */
    private boolean mCanceled;

    public PdfContext(float progress, int currentPage, int totalPages, List<PdfScannerObject> results)
    {
        mProgress = progress;
        mCurrentPage = currentPage;
        mTotalPages = totalPages;
        mResults = results;
    }

    /**
     * Marks the analysis as canceled.
     */
    public void cancel()
    {
        mCanceled = true;
    }

    public int getCurrentPage()
    {
        return mCurrentPage;
    }

    public float getProgress()
    {
        return mProgress;
    }

    public List<PdfScannerObject> getResults()
    {
        return mResults;
    }

    public int getTotalPages()
    {
        return mTotalPages;
    }

    public boolean isCanceled()
    {
        return mCanceled;
    }
}
