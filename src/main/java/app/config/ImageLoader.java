/*
 * Downloads a bitmap from a URL on the app's dispatcher and shows it in an ImageView. load()
 * submits downloadTask, which opens the URL and decodes the stream, and attaches imageCallback,
 * which sets a non-null bitmap on the view and logs failures. Both read the imageView and imageUrl
 * fields set by the constructor.
 */
package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.google.common.util.concurrent.FutureCallback;

import app.core.ServiceLocator;

import app.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public class ImageLoader {
    public static final String TAG = "y";

    public ImageView imageView;
    public String imageUrl;

    public FutureCallback<Bitmap> imageCallback = new FutureCallback<Bitmap>() {
        @Override
        public void onSuccess(Bitmap bitmap) {
            // A null bitmap leaves the view unchanged. downloadTask returns null for URL and I/O
            // errors, and BitmapFactory returns null for data it cannot decode.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Log.e(TAG, throwable.getMessage());
        }
    };

    public Callable<Bitmap> downloadTask = new Callable<Bitmap>() {
        @Override
        public Bitmap call() {
            URL logoUrl;
            try {
                logoUrl = new URL(imageUrl);
                // try-with-resources closes the stream after decoding. URL and I/O errors are
                // logged and turned into a null result instead of being thrown from call().
                try (InputStream in = logoUrl.openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                Logger.error(TAG, "There was a problem with the URL while downloading the image", e);
            } catch (IOException e) {
                Logger.error(TAG, "There was a problem while downloading the image", e);
            }
            return null;
        }
    };

    public ImageLoader(ImageView imageView, String imageUrl) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    public void load() {
        ServiceLocator.getInstance().getDispatcher().submit(downloadTask).addCallback(imageCallback);
    }
}
