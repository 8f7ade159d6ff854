/*
 * Shows the bank's emergency contacts as a list. bindViews looks up the list view and calls
 * loadData, which asynchronously loads the bank contact information. On success,
 * renderContactInformation parses the data and sets an adapter built from the emergency items. A
 * failed load or a runtime error during rendering is logged through reportLoadError. A refresh
 * broadcast naming the contact resource reruns loadData, and an ErrorReceiver is registered
 * alongside it for failure broadcasts.
 */
package com.albedor.android.mbanking.feature.services.contact.emergency.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.exception_handling.model.OfflineResourcesException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.ViewIds;
import app.shared.mobile.base.services.core.ErrorReceiver;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.shared.mobile.base.ui.contact.controller.BaseActivity;
import app.shared.mobile.base.ui.contact.model.adapter.ContactProtoadapter;
import app.shared.mobile.base.ui.contact.model.parser.ContactViewModelParser;

public class EmergencyActivity extends BaseActivity {

  public ListView contactList;
  public EmergencyRefreshReceiver refreshReceiver = new EmergencyRefreshReceiver();
  public ErrorReceiver failureReceiver = new ErrorReceiver(this,
      ServiceLocator.getInstance().getResourceNames().getContactResourceName(), null);

  public static final String TAG = EmergencyActivity.class.getSimpleName();

  @Override
  public int getLayoutResId() {
    return LayoutIds.contact_screen;
  }

  @Override
  public String getFeatureName() {
    return Feature.emergencyContact.featureName;
  }

  @Override
  public int getTitleResId() {
    return DrawableIds.contact;
  }

  @Override
  public int getToolbarResId() {
    return LayoutRes.toolbar;
  }

  @Override
  public void registerReceivers() {
    super.registerReceivers();
    // Refresh receiver.
    IntentFilter intentFilter = new IntentFilter("broadcast.resource.refreshed");
    LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);

    // Failure receiver.
    IntentFilter errorFilter = new IntentFilter("broadcast.resource.failure");
    LocalBroadcastManager.getInstance(this).registerReceiver
        (failureReceiver, errorFilter);
  }

  @Override
  public void unregisterReceivers() {
    super.unregisterReceivers();
    // Refresh receiver.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);

    // Failure receiver.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(failureReceiver);
  }

  @Override
  public void bindViews() {
    super.bindViews();
    contactList = (ListView) findViewById(ViewIds.contact_list);
    // The load starts after contactList is assigned because the success path writes into it.
    // Unlike ContactActivity, this class does not repeat the load on start or resume.
    loadData();
  }

  /**
   * Loads the application data and updates the UI accordingly.
   */
  public final void loadData() {
    // Load contact information
    ServiceLocator.getInstance().getResourceManager().getContactResources()
        .loadBankContactInformation(this).addCallback(
        new FutureCallback<BankContactInformation>() {

          @Override
          public void onSuccess(BankContactInformation serviceResponse) {
            // No result field is kept: the response goes straight to rendering, so each reload
            // replaces the adapter using that response alone.
            renderContactInformation(serviceResponse);
          }

          @Override
          public void onFailure(Throwable t) {
            // A failed load leaves any adapter from an earlier successful load on screen.
            reportLoadError(new Exception(t));
          }

        });
  }

  /**
   * Populates the UI with the given data from the server.
   *
   * @param serviceResponse the retrieved contact information.
   */
  public final void renderContactInformation(BankContactInformation serviceResponse) {
    try {
      // Create the UI model and populate the list.
      ContactViewModelParser viewModel = new
          ContactViewModelParser(this, serviceResponse);
      ContactProtoadapter adapter = new ContactProtoadapter(this,
          viewModel.getEmergencyItems());
      adapter.attachTo(this);
      contactList.setAdapter(adapter);
    } catch (RuntimeException e) {
      reportLoadError(e);
    }
  }

  /**
   * Reports an error raised while loading the contact information.
   *
   * @param e the thrown exception.
   */
  public final void reportLoadError(Exception e) {
    // Every error here is logged as serious, whereas BankConnectionActivity lowers the severity
    // once data has been stored.
    Logger.logException(new OfflineResourcesException(true, "Error while loading contacts data " +
        "for the bank emergency screen", this, e));
  }

  /**
   * A refresh receiver that reloads the data when the contact resource is refreshed.
   */
  public class EmergencyRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("broadcast.resource.refreshed")) {
        // Only the contact resource triggers a reload here; a refresh of the locations resource,
        // which ContactActivity also listens for, is ignored.
        if (intent.getStringExtra("broadcast.refreshed.name").equals(
            ServiceLocator.getInstance().getResourceNames().getContactResourceName())) {
          // Reload the data
          loadData();
        }
      }
    }

  }
}
