package ch.ellania.scanandpay;

/**
 * Called once per processed page, and calling cancel() on the given context marks the scan as
 * canceled.
 */
public interface PdfCallback
{
    /**
     * Will be called each time an image for a page is processed.
     *
     * @param context An instance of {@link PdfContext}
     */
    void progress(PdfContext context);
}
