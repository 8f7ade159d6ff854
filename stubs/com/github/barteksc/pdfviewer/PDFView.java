/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, a PDF renderer: the fork that
 * Maven Central serves renders through PdfiumAndroid's native libraries, which only load on a device).
 * Only the members the app calls: fromBytes(byte[]).load() shows the document's pages,
 * rendered with Apache PDFBox (the platform's PdfRenderer does not run under Robolectric), one below
 * the other.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class PDFView extends ScrollView {
    private static final String TAG = "PDFView";

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    private void show(byte[] bytes) {
        pages.removeAllViews();
        try (PDDocument document = Loader.loadPDF(bytes)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage page = renderer.renderImage(i, 1, ImageType.RGB);
                int width = page.getWidth();
                int height = page.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(page.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "The document can not be shown", e);
        }
    }

    /**
     * The document to show; {@link #load()} shows it.
     */
    public class Configurator {
        private final byte[] bytes;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            show(bytes);
        }
    }
}
