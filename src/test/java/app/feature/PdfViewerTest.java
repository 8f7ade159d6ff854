/*
 * Drives the app from the main menu to the e-Documents tile and opens one document. It finds the
 * PDF viewer by walking the view tree and takes the first page's bitmap. It counts pixels whose
 * red channel is below half, which shows that the page was drawn with text.
 */
package app.feature;

import static org.junit.Assert.assertTrue;

import static app.UserSteps.click;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * e-Documents: a tapped document's pages show in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PdfViewerTest {

    @Test
    public void aTappedDocumentShowsItsPageWithItsText() throws Exception {
        Activity documents = show(tile(mainMenu(), "e-Documents"), "Interest advice");
        PDFView pdfView = find(open(click(documents, "Interest advice")).getWindow().getDecorView());
        // Takes the first child of the viewer's first child as the page image, so the casts depend
        // on the viewer nesting its pages this way.
        ImageView page = (ImageView) ((ViewGroup) pdfView.getChildAt(0)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel counts as dark when its red channel is under 128. A white pixel has red
                // 255 and never counts, so any text stroke makes the total positive.
                dark += Color.red(bitmap.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        // the demo document prints one line of text on a white page
        assertTrue(dark > 0);
    }

    /**
     * Depth-first search of the view tree that returns the first PDFView it meets, or null when
     * none lies at or below the given view.
     */
    private static PDFView find(View view) {
        if (view instanceof PDFView) {
            return (PDFView) view;
        }
        // The instanceof check in the loop condition makes a leaf view end the loop at once, so
        // only view groups are searched further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PDFView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
