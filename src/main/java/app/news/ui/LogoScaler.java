package app.news.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

/**
 * Handles the resizing of the logo.
 * It scales the image to have the same proportions as the original
 * but on the device logical screen
 * 
 */
public class LogoScaler {

	/**
	 * @param corporateImage the image
	 * @return the aspect ratio of the image
	 */
	public final double getAspectRatio(Bitmap corporateImage) {
		
		int corporateImageWidth = corporateImage.getWidth();
		int corporateImageHeight = corporateImage.getHeight();
		
		// Width over height. A 300x100 bitmap gives 3.0, and a zero-height bitmap gives infinity.
		return (double)(corporateImageWidth) / (double)(corporateImageHeight);
	}
	
	/**
	 * Calculates the logo height based on the display width.
	 * 
	 * @param activity the application activity
	 * 
	 * @param ratio the aspect ratio
	 * 
	 * @return logo height
	 */
	public final int calculateLogoHeight(Activity activity, double ratio) {
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		// This height keeps the aspect ratio when the logo spans the full display width. A
		// 1080-pixel display with ratio 3.0 gives 360. The cast truncates.
		return (int) ((double) getDisplayWidth(display) / ratio);
	}
	
	public final int getDisplayWidth(Display display) {
		
		return display.getWidth();
		
	}
	
	/**
	 * Applies the logo to the corresponding ImageViews
	 * 
	 * @param activity the Activity calling
	 * 
	 * @param corporateImage the image to apply
	 * 
	 * @param imageViewLogos corresponding ImageViews
	 */
	public void applyLogo(Activity activity, Bitmap corporateImage, ImageView[] imageViewLogos) {
		
		final double logoAspectRatio = getAspectRatio(corporateImage);
		
		// corporateImage must be non-null here, because the ratio is computed from it before
		// setLogoImage checks it.
		final int renderedImageHeight = calculateLogoHeight(activity, logoAspectRatio);
		
		for (ImageView imageViewLogo : imageViewLogos) {
			// Null entries are skipped, so callers may pass views that are absent from the current
			// layout.
			if (imageViewLogo != null) {
				setLogoImage(imageViewLogo, corporateImage, renderedImageHeight);
			}
		}
	}
	
	/**
	 * @param imageViewLogo the ImageView in which the logo must be shown
	 * 
	 * @param corporateImage the image to be shown
	 * 
	 * @param renderedImageHeight the rendered image height
	 */
	public final void setLogoImage(ImageView imageViewLogo, Bitmap corporateImage, int renderedImageHeight) {
		
		if (corporateImage != null) {
			
			imageViewLogo.setVisibility(View.VISIBLE);
			
			imageViewLogo.setImageBitmap(corporateImage);
			// The height is written into the view's existing layout params, so the view must
			// already have them.
			imageViewLogo.getLayoutParams().height = renderedImageHeight;
		}
	}
	
}
