package com.albedor.android.mbanking.base.views.drilldownitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albedor.android.mbanking.base.views.drilldownitem.model.RadioListItem;

import bank.mobile.android.app.DimenRes;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite view of a list of radio buttons, where only one of them can be selected.
 */
public class RadioListView extends FrameLayout {

   public RadioGroup radioGroup;
   public OnRadioCheckedListener clickListener;

   public interface OnRadioCheckedListener {

      /**
       * @param selectedItemId The id of the selected item.
       */
      void onRadioChecked(int selectedItemId);
   }

   public RadioListView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      initView();
   }

   public final RadioButton createRadioButton(final RadioListItem option) {
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      int dimensionPixels = getDimensionPixels(getContext(), DimenRes.dim_16dp);
      int dimen5 = getDimensionPixels(getContext(), DimenRes.dim_8dp);
      // The button gets 8dp above and below and 16dp on the right, with no left margin.
      params.setMargins(0, dimen5, dimensionPixels, dimen5);
      RadioButton radioButton = new RadioButton(getContext());
      radioButton.setLayoutParams(params);
      radioButton.setText(option.getName());
      // The item id becomes the view id, so RadioGroup.check and the checked-change callback use
      // item ids directly. Ids should therefore be unique within the list.
      radioButton.setId(option.getId());
      return radioButton;
   }

   public final int getDimensionPixels(final Context context, final int dimenDimens) {
      // getDimension returns fractional pixels, and the cast truncates them, e.g. 21.3 px becomes
      // 21.
      return (int) context.getResources().getDimension(dimenDimens);
   }

   public final void initView() {
      inflate(getContext(), LayoutIds.view_radiobos_list, this);
      radioGroup = (RadioGroup) findViewById(ViewIds.rbg_options_list);
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            // This also fires for radioGroup.check in setItems if a listener is already set at
            // that point.
            if (clickListener != null) {
               clickListener.onRadioChecked(checkedId);
            }
         }
      });
   }

   /**
    * Sets the set of items to the radio group and selects the initial checked item.
    *
    * @param options         The list of items to set.
    * @param initialSelectId The id of the item to be checked initially.
    */
   public void setItems(final List<RadioListItem> options, final int initialSelectId) {
      // Buttons are appended to whatever the group already holds. The group is not cleared first.
      List<RadioButton> listOfRadios = new ArrayList<>();
      List<RadioListItem> paramsList = new ArrayList<>();
      // A null list adds no buttons, but the initial id is still checked.
      if (options != null) {
         paramsList.addAll(options);
      }
      for (RadioListItem option : paramsList) {
         listOfRadios.add(createRadioButton(option));
      }
      for (RadioButton radio : listOfRadios) {
         radioGroup.addView(radio);
      }
      radioGroup.check(initialSelectId);
      invalidate();
   }

   /**
    * Sets a click listener for the view that represents the list of values.
    *
    * @param clickListener The click listener implementation.
    */
   public void setClickListener(final OnRadioCheckedListener clickListener) {
      this.clickListener = clickListener;
   }
}
