/*
 * A row view that inflates a drill-down layout, shows a title and passes taps on that title to one
 * registered listener while the row is editable. The constructor reads the dividerVisible
 * attribute first and then inflates, because setupClickListener uses that flag to show or hide the
 * inner view. bind can later change the text and the editable flag, and setClickListener can swap
 * the listener, at any time after construction.
 */
package com.albedor.android.mbanking.base.views.drilldownitem.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.bank.mobile.base.StyleableIds;
import app.mobile.banking.core.ViewIds;

import org.apache.commons.lang3.StringUtils;

public class DrillDownItemView extends FrameLayout {

   public OnDrillDownClickListener clickListener;
   public View contentView;
   public TextView titleView;
   /**
    * Taps are passed on only while this is true, so bind(text, false) turns the row into a
    * display-only row.
    */
   public boolean editable = true;
   /**
    * Stays true unless the XML sets dividerVisible to false, and it is read before the views are
    * inflated.
    */
   public boolean dividerVisible = true;

   /**
    * Interface definition for a callback to be invoked when a click to the cell occurs.
    */
   public interface OnDrillDownClickListener {
      void onDrillDownClick();
   }

   public DrillDownItemView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      // readAttributes has to run before initViews, because setupClickListener reads
      // dividerVisible; if the order were swapped, the default true would always apply.
      readAttributes(context, attrs, 0, 0);
      initViews();
   }

   public final void initViews() {
      inflate(getContext(), LayoutIds.view_drilldown2, this);
      titleView = (TextView) findViewById(ViewIds.view_drilldown_item_title);
      contentView = (View) findViewById(ViewIds.view_drill_down_item);
      setupClickListener();
   }

   public final void readAttributes(final Context context, final AttributeSet attrs,
                               final int defStyleAttr, final int defStyleRes) {
      // Zero defStyleAttr and defStyleRes mean only the XML attributes and the theme supply
      // values, and the finally block recycles the TypedArray even if reading it throws.
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.DrillDownItemView,
            defStyleAttr, defStyleRes);
      try {
         dividerVisible = array.getBoolean(StyleableIds.DrillDownItemView_dividerVisible, true);
      } finally {
         array.recycle();
      }
   }

   public final void setupClickListener() {
      // GONE hides the view and also takes it out of the layout, so the row gets shorter instead
      // of leaving a blank gap.
      contentView.setVisibility(dividerVisible ? VISIBLE : GONE);
      titleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            // A tap is dropped without any feedback if no listener is set or the row is not
            // editable.
            if (clickListener != null && editable) {
               clickListener.onDrillDownClick();
            }
         }
      });
   }

   /**
    * Binds the views with their respective values.
    *
    * @param text     The text to display.
    * @param editable Whether it's editable or not.
    */
   public void bind(final String text, boolean editable) {
      // Null, empty or whitespace-only text leaves the previous title in place, while editable is
      // updated in every case.
      if (StringUtils.isNotBlank(text)) {
         this.titleView.setText(text);
      }
      this.editable = editable;
   }

   /**
    * Sets the click listener for the view.
    *
    * @param listener The listener to be set.
    */
   public void setClickListener(final OnDrillDownClickListener listener) {
      this.clickListener = listener;
   }
}
