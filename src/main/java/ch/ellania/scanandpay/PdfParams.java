/*
 * Immutable page range and result cap for a PDF scan, where the shorter constructors chain to the
 * three-argument one.
 */
package ch.ellania.scanandpay;

public class PdfParams
{
    private final int mStartingPage;
    private final int mEndingPage;
    private final int mMaxResults;

    public PdfParams()
    {
        // Defaults cover page 1 through Integer.MAX_VALUE, with results capped only at
        // Integer.MAX_VALUE.
        this(1, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public PdfParams(int startingPage, int endingPage)
    {
        this(startingPage, endingPage, Integer.MAX_VALUE);
    }

    public PdfParams(int startingPage, int endingPage, int maxResults)
    {
        // Nothing checks that the start is at most the end or that any value is positive.
        mStartingPage = startingPage;
        mEndingPage = endingPage;
        mMaxResults = maxResults;
    }

    public int getEndingPage()
    {
        return mEndingPage;
    }

    public int getMaxResults()
    {
        return mMaxResults;
    }

    public int getStartingPage()
    {
        return mStartingPage;
    }
}
