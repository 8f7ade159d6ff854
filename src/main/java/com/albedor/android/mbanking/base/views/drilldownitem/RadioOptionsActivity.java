package com.albedor.android.mbanking.base.views.drilldownitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ui.toolbar.CollapsibleToolbarActivity;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.views.drilldownitem.model.RadioListItem;
import com.albedor.android.mbanking.base.views.drilldownitem.view.RadioListView;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity providing a simple list of options with a radio button on each of them.
 */
public class RadioOptionsActivity extends CollapsibleToolbarActivity {
   public static final String TAG = RadioOptionsActivity.class.getName();
   private static final String EXTRA_SCREEN_TITLE_KEY = "xtr_scrn_ttl";
   private static final String EXTRA_LIST_KEY = "radio_options_list";
   private static final String SELECTED_OPTION_KEY = "radio_option_selected";
   public List<RadioListItem> radioListItems;
   public RadioListView radioListView;
   public int selectedRadioId;
   public String screenTitle;


   @Override
   public String getFeatureName() {
      return Feature.accountTransfer.name();
   }

   @Override
   public void initData(final Bundle savedInstanceState) {
      super.initData(savedInstanceState);
      // Without extras the list stays empty and the id is -1, so setupRadioList closes the screen
      // instead of showing an empty list.
      if (getIntent() != null && getIntent().getExtras() != null) {
         readExtras(getIntent());
      } else {
         radioListItems = new ArrayList<>();
         selectedRadioId = -1;
      }
   }

   @Override
   public void initViews() {
      setLayoutResources(LayoutIds.tb_collapsing_appbar_layout, 0, LayoutIds.toolbar_scrolling_0_248,
            LayoutIds.tb_white_background);
      super.initViews();
      radioListView = (RadioListView) findViewById(ViewIds.rlv_options_list);
      setHomeIndicator(getHomeIndicatorRes());
      // The title is null when the intent carries no title extra.
      setTitle(screenTitle);
      setToolbarTitle(screenTitle);
      setupRadioList();
   }

   @Override
   public boolean hasCustomToolbar() {
      return true;
   }

   /**
    * Reads the extras needed by this activity.
    *
    * @param intent The intent.
    */
   public final void readExtras(final Intent intent) {
      screenTitle = intent.getStringExtra(EXTRA_SCREEN_TITLE_KEY);
      radioListItems = new ArrayList<>();
      Serializable serializableExtra = intent.getSerializableExtra(EXTRA_LIST_KEY);
      if (serializableExtra != null) {
         radioListItems.addAll((List<RadioListItem>) serializableExtra);
      }
      // The selected id is only read when there is at least one option; it falls back to the first
      // item's id if the intent has no selected id.
      if (radioListItems.size() > 0) {
         this.selectedRadioId = intent.getIntExtra(SELECTED_OPTION_KEY,
               this.radioListItems.get(0).getId());
      }
   }

   /**
    * Creates an intent for launching this activity with the right parameters.
    *
    * @param screenTitle The title of the screen, that will be displayed in the toolbar.
    * @param selectedId  Id of the item selected.
    * @param listData    The list of radio options.
    * @param context     The calling context.
    * @return Returns the intent that can be launched for startActivity or for startActivityForResult.
    */
   public static Intent createIntent(final Context context, final List<RadioListItem> listData,
                                     final int selectedId, final String screenTitle) {
      Intent intent = new Intent(context, RadioOptionsActivity.class);
      intent.putExtra(EXTRA_SCREEN_TITLE_KEY, screenTitle);
      // The options and the selected id are put only for a non-empty list. Otherwise the launched
      // screen reads no list and closes itself in setupRadioList.
      if (listData != null && listData.size() > 0) {
         intent.putExtra(EXTRA_LIST_KEY, (Serializable) listData);
         intent.putExtra(SELECTED_OPTION_KEY, selectedId);
      } else {
         Log.e(TAG, "The list of items is null or empty");
      }
      return intent;
   }

   /**
    * Starts the activity requesting a result from it (i.e. the calling activity
    * will get the id of the selected option).
    *
    * @param context      The calling activity.
    * @param data         The list of data.
    * @param selectedId   Id of the item selected.
    * @param requestCode  The request code for the result.
    * @param screenTitle The title of the screen, that will be displayed in the toolbar.
    */
   public static void startForResult(final CollapsibleToolbarActivity context,
                                     final List<RadioListItem> data, final int selectedId,
                                     final int requestCode, final String screenTitle) {
      Intent intent = createIntent(context, data, selectedId, screenTitle);
      context.startActivityForResult(intent, requestCode);
   }

   @Override
   public int getHomeIndicatorRes() {
      return DrawableIds.scr_drilldown_radio_0_248;
   }

   /**
    * Returns the id of the selected item to the caller and closes the screen.
    */
   public final void returnSelection() {
      Intent returnIntent = new Intent();
      // The result uses the same key as the initial selection extra.
      returnIntent.putExtra(SELECTED_OPTION_KEY, selectedRadioId);
      setResult(RESULT_OK, returnIntent);
      finish();
   }

   /**
    * Sets up the list view with the values from the extras.
    *
    */
   public final void setupRadioList() {
      // -1 means "no selection", so an option whose id is -1 can never start out selected here.
      if (radioListItems.size() > 0 && selectedRadioId != -1) {
         radioListView.setItems(radioListItems, selectedRadioId);
         // The listener is set after setItems, so the initial check does not report back. Only
         // user changes update selectedRadioId.
         radioListView.setClickListener(new RadioListView.OnRadioCheckedListener() {
            @Override
            public void onRadioChecked(final int selectedItemId) {
               // Keeps the latest choice so that leaving the screen returns it.
               selectedRadioId = selectedItemId;
            }
         });
      } else {
         Log.e(TAG, "Can't set up view with null or empty list");
         finish();
      }
   }

   @Override
   public void onBackPressed() {
      // Back always ends with RESULT_OK and the current selection, so the caller never gets a
      // cancelled result from this screen.
      returnSelection();
   }
}
