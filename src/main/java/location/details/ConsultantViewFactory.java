/*
 * Builds standalone consultant row views from two model types. inflateConsultant fills name,
 * function and a URL-loaded image into one layout. inflateBankingConsultant fills a second layout
 * from a model whose picture arrives as Base64 text: it decodes the picture into the image view,
 * or hides the view when there is none, and renders salutation, name and job title as a small HTML
 * snippet whose line layout depends on the picture. Both methods inflate without attaching, so the
 * caller adds the returned view to its parent.
 */
package location.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import com.mobile.banking.client.feature.services.contact.model.ConsultantModel;
import com.mobile.banking.client.feature.services.advisor.model.ConsultantViewModel;

import app.config.ImageLoader;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings({"PMD", "CheckStyle"})
public class ConsultantViewFactory {
	public static View inflateConsultant(Context context, ViewGroup siblingViews, ConsultantViewModel consultantViewModel) {
		LayoutInflater viewInflater = LayoutInflater.from(context);
		// attachToRoot is false, so siblingViews only supplies layout parameters and the caller
		// must add the returned view itself.
		View consultantView = viewInflater.inflate(LayoutIds.consultant, siblingViews, false);


		TextView consultantName = (TextView) consultantView.findViewById(ViewIds.consultant_name);
		consultantName.setText(consultantViewModel.getName());

		TextView consultantFunction = (TextView) consultantView.findViewById(ViewIds.consultant_function);
		consultantFunction.setText(consultantViewModel.getFunction());

		ImageView imageView = (ImageView) consultantView.findViewById(ViewIds.consultant_image);
		ImageLoader loader = new ImageLoader(imageView, consultantViewModel.getImageUrl());
		loader.load();

		return consultantView;
	}


	public static View inflateBankingConsultant(Context context, ViewGroup siblingViews, ConsultantModel bankingConsultantItemModel) {
		LayoutInflater viewInflater = LayoutInflater.from(context);
		View consultantView = viewInflater.inflate(LayoutIds.banking_consultant, siblingViews, false);

		String htmlFormat;
		ImageView imageView = (ImageView) consultantView.findViewById(ViewIds.consultant_image);
		String salutation = bankingConsultantItemModel.getSalutation();

		// the picture is delivered as a Base64 encoded image
		if (StringUtils.isNotBlank(bankingConsultantItemModel.getPicture())) {
			// With a picture the text is stacked on separate lines beside it; without one it runs
			// on a single line. For salutation "Mr", name "N" and title "T": with a picture
			// "Mr<br>N<br><b>T</b>", without "Mr N <b>T</b>". The job title is always bold.
			if (salutation != null) {
				htmlFormat = "%s<br>%s<br><b>%s</b>";
			} else {
				htmlFormat = "%s<br><b>%s</b>";
			}

			byte[] pictureArray = Base64.decode(bankingConsultantItemModel.getPicture(), Base64.DEFAULT);
			Bitmap pictureBitmap = BitmapFactory.decodeByteArray(pictureArray, 0, pictureArray.length);
			imageView.setImageBitmap(pictureBitmap);
			imageView.setVisibility(View.VISIBLE);
		} else {
			if (salutation != null) {
				htmlFormat = "%s %s <b>%s</b>";
			} else {
				htmlFormat = "%s <b>%s</b>";
			}
			imageView.setVisibility(View.GONE);
		}

		String consultantInfoText;
		// This test must match the one that chose htmlFormat, so the number of %s placeholders
		// equals the number of arguments passed.
		if (salutation != null) {
			consultantInfoText = String.format(htmlFormat, salutation, bankingConsultantItemModel.getName(), bankingConsultantItemModel.getJobTitle());
		} else {
			consultantInfoText = String.format(htmlFormat, bankingConsultantItemModel.getName(), bankingConsultantItemModel.getJobTitle());
		}

		TextView consultantInfo = (TextView) consultantView.findViewById(ViewIds.consultant_info);
		consultantInfo.setText(Html.fromHtml(consultantInfoText));

		return consultantView;
	}

}
