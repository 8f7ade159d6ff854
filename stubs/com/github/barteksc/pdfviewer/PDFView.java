/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, a PDF renderer: the fork that
 * Maven Central serves renders through PdfiumAndroid's native libraries, which only load on a device).
 * Only the members the app calls: fromBytes(byte[]).load() shows the document's pages,
 * rendered with the platform's android.graphics.pdf.PdfRenderer, one below the other.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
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
        try {
            File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageBitmap(bitmap);
                        pages.addView(imageView);
                    }
                }
            }
            file.delete();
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
