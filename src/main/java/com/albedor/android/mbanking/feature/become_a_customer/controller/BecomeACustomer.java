/*
 * Shows a contact form for prospective customers and sends it to the become-a-customer service.
 * initViews looks up each field wrapper, sets its label and keyboard type through setupFields, and
 * attaches submitListener to the submit button. On submit, collectFormValues reads every input
 * into one map keyed by field name. hasRequiredFields and isCommentFilled check that map, and the
 * first check that fails shows an info dialog and stops the submit. Otherwise the map goes to the
 * service, whose callback either shows the failure message or shows a confirmation dialog that
 * closes the activity through closeListener.
 */
package com.albedor.android.mbanking.feature.become_a_customer.controller;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.feature.become_a_customer.model.BecomeACustomerModel;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import mobile.banking.client.core.feature.common.controller.BaseActivity;
import app.core.ServiceLocator;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BecomeACustomer extends BaseActivity {
  /**
   * Passed to the success dialog, so pressing its button finishes the activity and leaves the form
   * only after the request was accepted.
   */
  public DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      finish();
    }
  };

  /**
   * These are wrappers that each hold a label (ViewIds.fieldLabel) and an EditText
   * (ViewIds.fieldInput), unlike commentField, which is the EditText itself.
   */
  public View firstNameField;
  public View lastNameField;
  public View addressLineOneField;
  public View addressLineTwoField;
  public View zipAndCityField;
  public View phoneField;
  public View mobileField;
  public View emailField;
  public EditText commentField;
  public Button submitButton;

  public View.OnClickListener submitListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The map is read once per click, so both checks and the request see the same snapshot of
      // the inputs.
      Map<String, MustacheReplacementValue> formValues = collectFormValues();

      // Contact details are checked before the comment, so when both are missing only the
      // contact-details dialog appears.
      if (!hasRequiredFields(formValues)) {
        DialogHelper.showInfoDialog(
            BecomeACustomer.this,
            getString(StringIds.missingContactDetails),
            getString(StringIds.ok));
        return;
      }

      if (!isCommentFilled(formValues)) {
        DialogHelper.showInfoDialog(
            BecomeACustomer.this,
            getString(StringIds.missingComment),
            getString(StringIds.ok));
        return;
      }

      ServiceLocator.getInstance()
          .getRequests()
          .getBecomeACustomerService()
          .submitForm(formValues, BecomeACustomer.this)
          .addCallback(new ServiceCallback<BecomeACustomerModel>(BecomeACustomer.this) {
                @Override
                public void onFailure(Throwable error, String message) {
                  // A failure with a null message shows nothing and leaves the user on the filled
                  // form.
                  if (message != null) {
                    DialogHelper.showInfoDialog(BecomeACustomer.this, message,
                        BecomeACustomer.this.getString(StringIds.ok));
                  }
                }

                @Override
                public void onSuccess(BecomeACustomerModel response) {
                  DialogHelper.showSingleButtonDialog(BecomeACustomer.this, closeListener,
                      BecomeACustomer.this.getString(StringIds.requestSent),
                      BecomeACustomer.this.getString(StringIds.ok));
                }
              }
          );
    }
  };

  /**
   * toString copies the current text into a String, so later typing does not change the stored
   * value.
   */
  public final void putValue(Map<String, MustacheReplacementValue> map, String fieldName, Editable value) {
    map.put(fieldName, new MustacheReplacementStringValue(value.toString()));
  }

  public final void putFieldValue(Map<String, MustacheReplacementValue> map, String fieldName, View fieldBox) {
    // Precondition: the wrapper must contain an EditText with ViewIds.fieldInput, or the cast or
    // getText fails.
    EditText field = (EditText) fieldBox.findViewById(ViewIds.fieldInput);
    putValue(map, fieldName, field.getText());
  }

  /**
   * All nine keys are always put, so the lookups in isFieldValid find a value for each key they
   * use.
   */
  public final Map<String, MustacheReplacementValue> collectFormValues() {
    Map<String, MustacheReplacementValue> replacments = new HashMap<String, MustacheReplacementValue>();

    putFieldValue(replacments, "firstName", firstNameField);
    putFieldValue(replacments, "lastName", lastNameField);
    putFieldValue(replacments, "addressLineOne", addressLineOneField);
    putFieldValue(replacments, "addressLineTwo", addressLineTwoField);
    putFieldValue(replacments, "zipAndCity", zipAndCityField);
    putFieldValue(replacments, "phone", phoneField);
    putFieldValue(replacments, "mobile", mobileField);
    putFieldValue(replacments, "email", emailField);
    putValue(replacments, "comment", commentField.getText());

    return replacments;
  }

  public final boolean isCommentFilled(Map<String, MustacheReplacementValue> formValues) {
    return isFieldValid(formValues, false, "comment");
  }

  /**
   * Once isValid is true, the map is not read at all. Otherwise the key's text decides the result,
   * so a comment of "   " fails and "Call me" passes.
   */
  public final boolean isFieldValid(Map<String, MustacheReplacementValue> formValues, boolean isValid, String replacementKey) {
    // A value counts as filled when StringUtils.isBlank returns false for it.
    return isValid || !StringUtils.isBlank(formValues.get(replacementKey).getReplacmentValue());
  }

  /**
   * At least one of the address or contact fields has to be filled.
   */
  public final boolean hasRequiredFields(Map<String, MustacheReplacementValue> formValues) {
    // The calls chain a logical OR over the five address and contact fields. Example:
    // addressLineOne "  " gives false, addressLineTwo "" gives false, and phone "0441234" gives
    // true, after which mobile and email are skipped. First name, last name and zip/city never
    // count toward this check.
    boolean isValid = false;
    isValid =  isFieldValid(formValues, isValid, "addressLineOne");
    isValid =  isFieldValid(formValues, isValid, "addressLineTwo");
    isValid =  isFieldValid(formValues, isValid, "phone");
    isValid =  isFieldValid(formValues, isValid, "mobile");
    isValid =  isFieldValid(formValues, isValid, "email");

    return isValid;
  }

  @Override
  public void initViews() {
    super.initViews();

    firstNameField = findViewById(ViewIds.firstNameField);
    lastNameField = findViewById(ViewIds.lastNameField);
    addressLineOneField = findViewById(ViewIds.addressLineOneField);
    addressLineTwoField = findViewById(ViewIds.addressLineTwoField);
    zipAndCityField = findViewById(ViewIds.zipAndCityField);
    phoneField = findViewById(ViewIds.phoneField);
    mobileField = findViewById(ViewIds.mobileField);
    emailField = findViewById(ViewIds.emailField);
    commentField = ((EditText) findViewById(ViewIds.commentField));
    submitButton = ((Button) findViewById(ViewIds.submitButton));

    // setupFields dereferences every field assigned above, so it must stay after these lookups.
    setupFields();

    submitButton.setOnClickListener(submitListener);
  }

  /**
   * Fills the view with label and fields.
   */
  public final void setupField(View fieldWrapper, int hint, int inputType) {
    setupFieldAndFocus(fieldWrapper, hint, inputType, false);
  }

  /**
   * getText keeps any styling in the label resource. Only the first-name field asks for focus, so
   * the keyboard opens on it.
   */
  public final void setupFieldAndFocus(View fieldWrapper, int hint, int inputType, boolean requestFocus) {
    TextView hintField = (TextView) fieldWrapper.findViewById(ViewIds.fieldLabel);
    hintField.setText(getText(hint));

    EditText field = (EditText) fieldWrapper.findViewById(ViewIds.fieldInput);
    field.setInputType(inputType);
    if (requestFocus) {
      field.requestFocus();
    }
  }

  public final void setupFields() {
    // Name fields get a person-name keyboard, the three address lines get a postal-address
    // keyboard, phone and mobile get a phone keypad, and email gets an email keyboard.
    setupFieldAndFocus(
        firstNameField,
        StringIds.firstNameLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
        true);

    setupField(
        lastNameField,
        StringIds.lastNameLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

    setupField(
        addressLineOneField,
        StringIds.addressLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

    setupField(
        addressLineTwoField,
        StringIds.addressLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

    setupField(
        zipAndCityField,
        StringIds.zipAndCityLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

    setupField(phoneField,
        StringIds.phoneLabel,
        InputType.TYPE_CLASS_PHONE);

    setupField(mobileField,
        StringIds.mobileLabel,
        InputType.TYPE_CLASS_PHONE);

    setupField(emailField,
        StringIds.emailLabel,
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
  }

  @Override
  public String getFeatureName() {
    return Feature.becomeCustomer.featureName;
  }

  @Override
  public int getHomeIndicatorIcon() {
    return DrawableIds.navigationIcon;
  }

  @Override
  public int getThemeRes() {
    return LayoutIds.becomeACustomerForm;
  }

  @Override
  public int getStyleRes() {
    return LayoutRes.defaultTheme;
  }
}
