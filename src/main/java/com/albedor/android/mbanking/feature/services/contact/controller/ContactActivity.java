/*
 * Shows the contact list, built from two independently loaded resources: the bank contact
 * information and the locations. loadData starts both loads. Each callback stores its result, or
 * null on failure, in a shared field and calls renderContacts, which builds the list adapter only
 * when both fields are non-null. loadData runs when the screen starts or resumes, when receivers
 * are registered, and when a refresh broadcast names either resource, so the list may be rebuilt
 * several times.
 */
package com.albedor.android.mbanking.feature.services.contact.controller;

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
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.ViewIds;
import app.shared.mobile.base.services.core.ErrorReceiver;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.shared.mobile.base.ui.contact.controller.BaseActivity;
import app.shared.mobile.base.ui.contact.model.adapter.ContactLocationFiltering;
import app.shared.mobile.base.ui.contact.model.adapter.ContactProtoadapter;
import app.shared.mobile.base.ui.contact.model.parser.ContactViewModelParser;

/**
 * Shows the contact information.
 */
public class ContactActivity extends BaseActivity {

  public ListView contactList;
  public BankContactInformation contactInformation;
  public LocationsServiceResponse locationsResponse;
  public ContactRefreshReceiver refreshReceiver = new ContactRefreshReceiver();
  public ErrorReceiver failureReceiver = new ErrorReceiver(this,
      ServiceLocator.getInstance().getResourceNames().getContactResourceName(),
      null);

  /**
   * Fields keep their values between calls, so on a reload the first callback to return renders
   * with the other resource's earlier result, and the list is rebuilt again when the second
   * returns. For example, if new contacts arrive while locations still hold the previous response,
   * the list is rendered twice.
   */
  public final void loadData() {
    ServiceLocator.getInstance().getResourceManager().getContactResources()
        .loadBankContactInformation(this).addCallback(new FutureCallback<BankContactInformation>() {
      @Override
      public void onSuccess(BankContactInformation info) {
        contactInformation = info;
        renderContacts();
      }

      @Override
      public void onFailure(Throwable t) {
        // Load failures are logged as not serious, unlike errors raised during rendering.
        Logger.logException(new OfflineResourcesException(false,
            "Error while loading the contact information", ContactActivity.this,
            new RuntimeException(t)));
        // Clearing the field makes renderContacts skip, so whatever adapter an earlier render set
        // stays in place instead of a previous contact set being combined with fresh locations.
        contactInformation = null;
        renderContacts();
      }
    });

    ServiceLocator.getInstance().getResourceManager().getContactResources()
        .loadLocations(this).addCallback(new FutureCallback<LocationsServiceResponse>() {
      @Override
      public void onSuccess(LocationsServiceResponse response) {
        locationsResponse = response;
        renderContacts();
      }

      @Override
      public void onFailure(Throwable t) {
        Logger.logException(new OfflineResourcesException(false,
            "Error while loading the locations", ContactActivity.this, new RuntimeException(t)));
        locationsResponse = null;
        renderContacts();
      }
    });
  }

  /**
   * Fills the list once both the contact information and the locations are available.
   */
  public final void renderContacts() {
    // Only the second of the two callbacks to complete passes this check; while either field is
    // null, nothing is drawn and nothing is logged.
    if (contactInformation != null && locationsResponse != null) {
      try {
        // Filtering is applied before the parser is created. A runtime exception from filtering,
        // parsing or adapter setup is logged as serious and leaves the previous adapter on the
        // list.
        new ContactLocationFiltering().apply(locationsResponse, contactInformation);
        ContactViewModelParser parser = new ContactViewModelParser(this, contactInformation);
        ContactProtoadapter protoadapter = new ContactProtoadapter(this,
            parser.getContactItems());
        protoadapter.attachTo(this);
        contactList.setAdapter(protoadapter);
      } catch (RuntimeException e) {
        Logger.logException(new OfflineResourcesException(true, "Error while loading data for the contacts" +
            " screen", this, e));
      }
    }
  }

  @Override
  public String getFeatureName() {
    return Feature.contact.featureName;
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
  public void onScreenResumed() {
    super.onScreenResumed();
    loadData();
  }

  @Override
  public void onScreenStarted() {
    super.onScreenStarted();
    loadData();
  }

  @Override
  public void closeScreen() {
    finish();

  }

  @Override
  public void registerReceivers() {
    super.registerReceivers();
    // Loading here as well as in onScreenStarted and onScreenResumed means a load may be issued
    // more than once per appearance, and each load ends in its own renders.
    this.loadData();
    // Filter for the refresh of resources.
    IntentFilter resourceFilter = new IntentFilter("broadcast.resource.refreshed");
    LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, resourceFilter);
    // Filter for the failure of resource refresh.
    IntentFilter errorFilter = new IntentFilter("broadcast.resource.failure");
    LocalBroadcastManager.getInstance(this).registerReceiver(failureReceiver, errorFilter);
  }

  @Override
  public void unregisterReceivers() {
    super.unregisterReceivers();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(failureReceiver);
  }

  @Override
  public int getLayoutResId() {
    return LayoutIds.contact_screen;
  }

  @Override
  public void bindViews() {
    super.bindViews();

    contactList = (ListView) findViewById(ViewIds.contact_list);
  }

  /**
   * Broadcast receiver that gets notifications whenever a resource is refreshed so it can reload
   * the resource and update the UI accordingly.
   */
  public class ContactRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Reloads both resources when the broadcast names either the contact or the locations
      // resource; other names are ignored.
      if (intent.getAction().equals("broadcast.resource.refreshed")) {
        if (intent.getStringExtra("broadcast.refreshed.name").equals(
            ServiceLocator.getInstance().getResourceNames().getContactResourceName())
            || intent.getStringExtra("broadcast.refreshed.name").equals(ServiceLocator.getInstance()
            .getResourceNames().getLocationsResourceName())) {
          // Reload the data
          loadData();
        }
      }
    }
  }
}
