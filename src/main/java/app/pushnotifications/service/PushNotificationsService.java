/*
 * Wraps the push-notification back-end endpoints as asynchronous HTTP calls. The constructor
 * builds an HTTP configuration from the "http.notifications" config entry, wraps a keystore-backed
 * EBillService in an EBillHttpService, and registers it with the base class under that same key.
 * Each method looks up its URL in the service URL registry at call time and builds a request from
 * the inherited http client, the base headers and the calling activity. It then passes that
 * request to a base-class send method together with the caller's ResponseCallback. Calls that
 * carry a body use sendRequest with the payload object; bodyless GETs use sendEmptyRequest, and
 * the one DELETE uses sendEmptyJsonRequest.
 */
package app.pushnotifications.service;

import android.app.Activity;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.model.EmptyClass;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeregisterDeviceResponse;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeviceData;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisterPushNotificationsRequest;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData;
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchAmountModel;
import com.albedor.android.mbanking.feature.push_notifications.overview.topics.model.TopicSwitchModel;
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountAliasModel;
import com.albedor.android.mbanking.feature.push_notifications.topics.accounts.model.TopicAccountModel;

import app.http.EBillHttpService;
import app.mobile.banking.core.platform.ebills.EBillService;
import app.core.ServiceLocator;
import app.network.request.BaseRequestService;
import app.network.request.RequestBuilder;
import app.network.request.ResponseCallback;

import java.security.KeyStore;
import java.util.List;

/**
 * Service which facilitates communication with the back-end regarding the push
 * notification queries.
 */
public class PushNotificationsService extends BaseRequestService {

    /**
     * The keystore and password are passed only to the EBillService; no other part of this class
     * keeps them.
     */
    public PushNotificationsService(final KeyStore keystore, final String password) {

        HttpConfiguration configuration = HttpConfiguration.fromConfig(ServiceLocator.getInstance().getConfig().getConfig(
                "http.notifications"));
        EBillService eBillService = new EBillService(configuration, keystore, password);
        // init receives the same config key that was used to read the HTTP configuration above.
        init(new EBillHttpService(eBillService, configuration) , "http.notifications");
    }

    /**
     * Post notification channels request
     */
    public void postNotificationChannels(final Activity activity, final List<NotificationChannelsData> notificationChannels,
        final ResponseCallback<EmptyClass> futureCallback) {
        // The whole channel list is sent as a POST body to the same URL that
        // getNotificationChannels reads with GET, so reading and writing channels share one
        // address.
        String url = ServiceLocator.getInstance().getServiceUrls().getNotificationChannelsUrl();

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("POST").build(), futureCallback, notificationChannels);
    }

    /**
     * Get the devices registered for push notifications
     * 
     * @param activity
     * @param futureCallback
     */
    public void getRegisteredDevices(final Activity activity, final ResponseCallback<List<RegisteredDevicesData>> futureCallback) {

        String url = ServiceLocator.getInstance().getServiceUrls().getRegisteredDevicesForPushUrl();

        // No body is sent; the callback's List<RegisteredDevicesData> type fixes the expected
        // response shape.
        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Deregister the given device from push notifications
     *
     * @param activity
     * @param appGroupId
     * @param currentDevice
     * @param futureCallback
     */
    public void deregisterDevice(final Activity activity, final DeviceData currentDevice, final String appGroupId,
            final String appId, final ResponseCallback<DeregisterDeviceResponse> futureCallback) {
        // The URL is built from appGroupId, the device id and appId in that order; currentDevice
        // must not be null because getDeviceId is called on it.
        String url = ServiceLocator.getInstance().getServiceUrls()
                .getDeregisterPushNotificationsUrl(appGroupId, currentDevice.getDeviceId(), appId);

        // Unlike the GET calls, this DELETE goes through sendEmptyJsonRequest, and its response
        // maps to DeregisterDeviceResponse.
        sendEmptyJsonRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("DELETE").build(), futureCallback);
    }

    
    /**
     * Get notification channels
     *
     * @param activity
     * @param futureCallback
     */
    public void getNotificationChannels(final Activity activity, final ResponseCallback<List<NotificationChannelsData>> futureCallback) {

        String url = ServiceLocator.getInstance().getServiceUrls().getNotificationChannelsUrl();

        // This is a bodyless GET on the channel URL; it returns the list that
        // postNotificationChannels writes.
        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Create account alias request
     *
     * @param activity
     * @param accountId
     * @param accountAlias
     * @param futureCallback
     */
    public void postAccountAlias(final Activity activity, final String accountId, final TopicAccountAliasModel accountAlias,
        final ResponseCallback<EmptyClass> futureCallback) {
        // postAccountAlias and updateAccountAlias build the same URL from accountId and both send
        // a PUT with the alias model as body, so at the HTTP level they make identical requests.
        final String url = ServiceLocator.getInstance().getServiceUrls().getAccountAliasEndpointUrl(accountId);

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("PUT").build(), futureCallback, accountAlias);
    }

    /**
     * Update account alias request
     * @param activity
     * @param accountId
     * @param accountAlias
     * @param futureCallback
     */
    public void updateAccountAlias(final Activity activity, final String accountId, final TopicAccountAliasModel accountAlias, ResponseCallback<EmptyClass> futureCallback) {
        String url = ServiceLocator.getInstance().getServiceUrls().getAccountAliasEndpointUrl(accountId);

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("PUT").build(), futureCallback, accountAlias);
    }

    /**
     * Get account alias info request
     * @param activity
     * @param accountTypeAlias
     * @param futureCallback
     */
    public void getAccountAlias(final Activity activity, final String accountTypeAlias, final boolean isCustodyAccount,
        final ResponseCallback<TopicAccountAliasModel> futureCallback) {

        // The regular alias URL is computed first and is replaced when the account is a custody
        // account, so the flag alone picks which endpoint is read.
        String url = ServiceLocator.getInstance().getServiceUrls().getAccountAliasUrl(accountTypeAlias);
        if(isCustodyAccount) {
            url = ServiceLocator.getInstance().getServiceUrls().getCustodyAccountAliasUrl(accountTypeAlias);
        }

        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }
    
    /**
     * Get account topic subscription switch value
     * @param activity
     * @param accountTypeAlias
     * @param futureCallback
     */
    public void getTopicSwitch(final Activity activity, final String accountTypeAlias, final ResponseCallback<TopicSwitchModel> futureCallback) {
        // The value is read through the custody-account notification setting URL, keyed only by
        // the account alias string.
        String url = ServiceLocator.getInstance().getServiceUrls().getCustodyAccountNotificationSettingUrl(accountTypeAlias);

        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Get notification topic switch value for the topic type
     * @param activity
     * @param topicTypeAlias
     * @param futureCallback
     */
    public void getTopicSwitchForType(final Activity activity, final TopicSwitchModel topicTypeAlias,
        final ResponseCallback<TopicSwitchModel> futureCallback) {

        // Only the model's type is used, and only to choose the settings URL; nothing else from
        // the model is sent with this GET.
        String alias = topicTypeAlias.getType();
        String url = ServiceLocator.getInstance().getServiceUrls().getNotificationSettingsUrl(alias);

        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Get all notification topic accounts
     * @param activity
     * @param futureCallback
     */
    public void getTopicAccounts(final Activity activity, final ResponseCallback<List<TopicAccountModel>> futureCallback) {
        // This GET takes no parameters, and the response maps to a list of TopicAccountModel.
        String url = ServiceLocator.getInstance().getServiceUrls().getAllAccountsUrl();

        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Get notification topic amount value
     * @param activity
     * @param topicTypeAlias
     * @param futureCallback
     */
    public void getTopicSwitchAmount(final Activity activity, final String topicTypeAlias,
        final ResponseCallback<TopicSwitchAmountModel> futureCallback) {
        // The amount is read from the account notification setting URL, while
        // updateTopicSwitchAmount writes to the separate endpoint variant for the same alias.
        String url = ServiceLocator.getInstance().getServiceUrls().getAccountNotificationSettingUrl(topicTypeAlias);

        sendEmptyRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("GET").build(), futureCallback);
    }

    /**
     * Update notification topic amount value
     * @param activity
     * @param alias
     * @param notificationTopicAmount
     * @param futureCallback
     */
    public void updateTopicSwitchAmount(final Activity activity, final String alias,
        final TopicSwitchAmountModel notificationTopicAmount, final ResponseCallback<EmptyClass> futureCallback) {
        String url = ServiceLocator.getInstance().getServiceUrls().getAccountNotificationSettingEndpointUrl(alias);

        // The amount model is sent as a POST body, whereas the other topic updates in this class
        // use PUT.
        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("POST").build(), futureCallback, notificationTopicAmount);
    }
    
    /**
     * Update account topic subscription switch value
     * @param activity
     * @param accountTypeAlias
     * @param topicTypeAlias
     * @param futureCallback
     */
    public void updateAccountTopicSwitch(final Activity activity, final String accountTypeAlias, final TopicSwitchModel topicTypeAlias,
        final ResponseCallback<EmptyClass> futureCallback) {
        // The URL combines the account alias with the model's type, and the same model is then
        // sent as the PUT body.
        String url = ServiceLocator.getInstance().getServiceUrls().getPutCustodyAccountNotificationSettingForTypeUrl(accountTypeAlias, topicTypeAlias.getType());

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("PUT").build(), futureCallback, topicTypeAlias);
    }

    /**
     * Update notification topic switch value
     * @param activity
     * @param notificationTopicAmount
     * @param futureCallback
     */
    public void updateTopicSwitch(final Activity activity, final TopicSwitchModel notificationTopicAmount,
        final ResponseCallback<EmptyClass> futureCallback) {
        // For a given type this builds the same settings URL that getTopicSwitchForType reads, so
        // the PUT writes to the address that the GET reads.
        String type = notificationTopicAmount.getType();
        String url = ServiceLocator.getInstance().getServiceUrls().getNotificationSettingsUrl(type);

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("PUT").build(), futureCallback, notificationTopicAmount);
    }

    /**
     * Register the device for push notifications
     *
     * @param activity
     * @param data
     * @param futureCallback
     */
    public void registerPushNotifications(final Activity activity, final RegisterPushNotificationsRequest data,
        final ResponseCallback<EmptyClass> futureCallback) {

        // The registration URL is derived from the request object itself, and that same object is
        // then sent as the POST body.
        final String url = ServiceLocator.getInstance().getServiceUrls().getRegisteringPushNotificationsUrl(data);

        sendRequest(new RequestBuilder(http, getHeadersMap(), activity)
                .url(url).method("POST").build(), futureCallback, data);
    }
}
