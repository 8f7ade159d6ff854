/*
 * Builds, sends and post-processes HTTP requests that a screen describes with a PostRequestParams.
 * performRequest merges common and caller headers and template replacements, renders the request
 * body from a cached Mustache template in the assets, then dispatchRequest submits a Callable to
 * the shared dispatcher that builds an XmlRequest and calls the matching HttpClient verb. A
 * callback on the returned future checks the response type and any server exception element, and
 * sends failures to handleRequestFailure; some exception ids and an expired-certificate SSL
 * failure end in a dialog followed by logout, sometimes after local deactivation. decorateHttp
 * separately wraps a client in decorators chosen by an HttpConfiguration.
 */
package app.network.request;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.girders.core.io.file.object.ObjectStorageException;
import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.girders.core.network.http.exception.HttpCommunicationException;
import com.albedor.android.girders.core.network.http.exception.HttpErrorException;
import com.albedor.android.girders.core.network.http.exception.HttpTimeoutException;
import com.albedor.android.girders.core.network.http.exception.ServiceInitializationException;
import com.albedor.android.girders.core.serialization.SerializationException;
import com.albedor.android.mbanking.base.exception_handling.model.MBankingException;
import com.albedor.android.mbanking.base.exception_handling.model.OfflineResourcesException;
import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.NonCriticalResponse;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionElement;
import com.albedor.android.mbanking.base.service.model.exception.ExceptionResponse;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import com.mobile.android.banking.app.http.XmlRequest;
import app.config.DeviceSecurity;
import app.config.DialogHelper;
import core.request.LogoutFuture;
import com.mobile.android.framework.core.network.http.HttpClient;
import com.mobile.android.framework.core.network.http.decorator.CachingHttpService;
import com.mobile.android.framework.core.network.http.decorator.CompressingHttpService;
import com.mobile.android.framework.core.network.http.decorator.LoggingHttpService;
import com.mobile.android.framework.core.network.http.decorator.ResponseParser;
import com.mobile.android.framework.core.network.http.decorator.RetryingHttpService;
import com.mobile.android.framework.core.retry.policy.RetryPolicy;
import offline.http.support.OfflineResourceHttpService;

import com.samskivert.mustache.Template;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Service that prepares, sends and handles requests.
 */
public class PostRequestService extends RequestServiceBase {

    /**
     * deactivate user and logout
     */
    public final void deactivateAndLogout(final Activity context) {
        // Local deactivation runs first; logout is only passed as the follow-up Runnable of the
        // dialog. If deactivateLocally throws ObjectStorageException, no dialog is shown and no
        // logout happens; the error is only wrapped and logged.
        try {
            ServiceLocator.getInstance().getSessionManager().deactivateLocally(context);
            DialogHelper.showMessageThen(context, context.getString(StringIds.DEACTIVATED_MESSAGE), new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.getInstance().getSessionManager().logout(context);
                }
            });
        } catch (ObjectStorageException e1) {
            Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e1), "");
        }
    }

    // ////////////////////////////////////////////////////////
    // /////////////// PARAMETERS PRE-INSTANTIATORS ///////////
    // ////////////////////////////////////////////////////////

    public Map<String, MustacheReplacementValue> createDeviceHeaders(Activity context) {
        // Returns a new map with eight keys, each value wrapped as a string replacement value so
        // it can feed templates or request headers.
        Map<String, MustacheReplacementValue> deviceHeaders = new HashMap<String, MustacheReplacementValue>();
        deviceHeaders.put("appName", new MustacheReplacementStringValue(ServiceLocator
                .getInstance().getAppName()));
        deviceHeaders.put("appVersion", new MustacheReplacementStringValue(AppInfo.getVersionName()));
        // StringUtils.capitalize upper-cases only the first character, so a maker name such as
        // "maker" becomes "Maker" and the rest is left as is.
        deviceHeaders.put("deviceBrand",
                new MustacheReplacementStringValue(StringUtils.capitalize(Build.MANUFACTURER)));
        String android_id = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceHeaders.put("deviceId", new MustacheReplacementStringValue(android_id));
        deviceHeaders.put("deviceType", new MustacheReplacementStringValue(Build.MODEL));
        deviceHeaders.put("osName", new MustacheReplacementStringValue("Android"));
        deviceHeaders.put("osVersion", new MustacheReplacementStringValue(Build.VERSION.RELEASE));
        // "1" when DeviceSecurity reports the device as secured, otherwise "0".
        deviceHeaders.put("securityLevel", new MustacheReplacementStringValue(
                DeviceSecurity.isDeviceSecured(context) ? "1" : "0"));
        return deviceHeaders;
    }

    public <T> LogoutFuture<T> executeRequest(final Activity context, final String apiUrl,
                                              final Map<String, MustacheReplacementValue> headers, final HttpClient http, final Class<T> modelClass) {

        // Sends a GET through dispatchSimpleRequest; that method returns null if submitting to the
        // dispatcher throws a RuntimeException, and addCallback is then called on null.
        LogoutFuture<Object> serviceFuture = dispatchSimpleRequest(context, apiUrl, http, headers, modelClass);
        return (LogoutFuture<T>) serviceFuture.addCallback(new ServiceCallback<Object>(context) {
            // onSuccess is left empty here, so nothing in this class acts on the successful
            // result.
            @Override
            public void onSuccess(Object object) {

            }

        });
    }

    /**
     * Handles a FNN exception element. For the ids 0010 and 0007 an error message is shown
     * and the current user is logged out (or deactivated), any other id is logged as an error.
     * @param exceptionElement The exception element received in the fnn exception response
     * @param context The current activity
     * @param ignoreDeactivationException whether to skip forwarding the user to deactivation
     */
    public void handleExceptionElement(final ExceptionElement exceptionElement, final Activity context, boolean ignoreDeactivationException) {
        // Comparing with the literal on the left means a null id does not throw and falls through
        // to the final branch, where it is logged.
        if ("0010".equals(exceptionElement.getId())) {
            // The account is deactivated only when this config flag is true and the caller did not
            // ask to ignore deactivation; for example flag true with ignore false calls
            // deactivateAndLogout, while flag true with ignore true only shows the message and
            // logs out.
            boolean deactivateAccountEnabled = ServiceLocator.getInstance()
                    .getConfig().getBoolean("deactivateAccountEnabled");
            if (!ignoreDeactivationException && deactivateAccountEnabled) {
                deactivateAndLogout(context);
            } else {
                showExceptionAndLogout(exceptionElement, context);
            }
        } else if ("0007".equals(exceptionElement.getId())) {
            showExceptionAndLogout(exceptionElement, context);
        } else {
            // Any other id is only logged; the user stays logged in and sees no dialog.
            String message = String.format("Server responded with unexpected id: [%s] and message: [%s]",
                    exceptionElement.getId(), exceptionElement.getMessage());
            Logger.logException(new MBankingException(message, context));
        }
    }

    /**
     * Handles a request failure.
     *
     * @param throwable            the {@link Throwable} thrown by the request
     * @param postRequestParams Holds all the needed information for performing the  request
     */
    public void handleRequestFailure(Throwable throwable, PostRequestParams postRequestParams) {
        final Activity context = postRequestParams.getContext();
        // Failures of logout requests are dropped before any logging or dialog, so logout errors
        // cannot trigger a second logout.
        if (postRequestParams.isLogoutRequest()) {
            return;
        }
        // Timeouts are only logged; the user is not logged out.
        if (throwable instanceof HttpTimeoutException) {
            String message = "No responce recieved within the configured time (20s default).";

            Logger.logException(new MBankingException(message , postRequestParams.getContext()));
        } else if (throwable instanceof SSLException
                && StringUtils.contains(ExceptionUtils.getStackTrace(throwable),
                "CERTIFICATE_EXPIRED")) {
            // The stack trace text includes causes, so the marker is matched anywhere in the
            // chain; this branch repeats the deactivate-then-logout flow of deactivateAndLogout,
            // additionally writing to logcat when deactivation fails.
            try {
                ServiceLocator.getInstance().getSessionManager()
                        .deactivateLocally(context);
                DialogHelper.showMessageThen(context, context.getString(StringIds.DEACTIVATED_MESSAGE), new Runnable() {

                    @Override
                    public void run() {
                        ServiceLocator.getInstance().getSessionManager()
                                .logout(context);
                    }
                });
            } catch (ObjectStorageException e1) {
                Log.e(LOG_TAG, "Unable to deactivate user", e1);
                Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e1), "");
            }
        } else if (!NonCriticalResponse.class.isAssignableFrom(postRequestParams.getModelClass())) {
            // Reached for every other failure unless the model class is NonCriticalResponse or a
            // subtype, in which case the failure is silently ignored.
            Logger.logException(postRequestParams.getContext(), throwable, "Exception occurred while posting the request.");
        }


    }

    /**
     * Renders the template from the mustache template file with the given
     * replacements. The rendering is immediate and non-lazy.
     *
     * @param requestTemplate name of the mustache template file
     * @param headers         replacements to use
     * @return rendered template
     */
    public String renderTemplate(String requestTemplate, Map<String, MustacheReplacementValue> headers) {

        // A null or empty template name yields null, which dispatchRequest sends as an empty body.
        if (TextUtils.isEmpty(requestTemplate)) {
            return null;
        }
        // Compiled templates are cached by name, so the asset is opened and compiled once and
        // later calls with the same name reuse the Template.
        Template render = TEMPLATE_CACHE.getIfPresent(requestTemplate);
        if (render == null) {
            InputStream templateIs = null;
            try {
                // For example the name "login.mustache" is opened as asset
                // "requestTempates/login.mustache".
                String templateName = String.format("requestTempates/%s", requestTemplate);
                templateIs = ServiceLocator.getInstance().getAssets().open(templateName);
            } catch (IOException e) {
                // A missing asset is logged and null returned; nothing is cached, so the next call
                // tries to open it again.
                Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e), "");
                return null;
            }
            InputStreamReader reader = new InputStreamReader(templateIs, Charset.forName("UTF-8"));
            // Compilation reads the whole reader, so the streams can be closed right after it.
            render = TEMPLATE_COMPILER.compile(reader);
            TEMPLATE_CACHE.put(requestTemplate, render);
            IOUtils.closeQuietly(reader);
            IOUtils.closeQuietly(templateIs);
        }

        // Replacement values are converted to a plain string map before execution, so the template
        // only sees strings.
        return render.execute(mapMustacheReplacementValueToString(headers));
    }

    // ////////////////////////////////////////////////////////
    // ////////////////// GENERAL HELPERS /////////////////////
    // ////////////////////////////////////////////////////////

    /**
     * Shows a dialog with a message and then logs the user out.
     *
     * @param exceptionElement The exception element to show as message to the user
     * @param context          The current activity
     */
    public final void showExceptionAndLogout(final ExceptionElement exceptionElement, final Activity context) {
        // The server's own message is the dialog text; logout runs from the dialog's follow-up
        // Runnable.
        DialogHelper.showMessageThen(context, exceptionElement.getMessage(), new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getInstance().getSessionManager().logout(context);
            }
        });
    }

    public <T> T performRequest(final PostRequestParams params, final boolean handleFailures) {
        // set missing headers and template replacement parameters
        Map<String, MustacheReplacementValue> tmpHeaders = params.getHeaderMap();
        Map<String, MustacheReplacementValue> headerMap = new HashMap<>();
        // Common headers go in first and caller headers after, so a caller value overrides a
        // common one with the same key; common headers are added only when the params ask for
        // them.
        if (params.isPutCommonHeaders()) {
            putCommonHeaders(headerMap);
        }
        if (tmpHeaders != null) {
            headerMap.putAll(tmpHeaders);
        }
        // The params receive the merged copy, and dispatchRequest later reads headers from the
        // params, so this must happen before dispatching.
        params.setHeaderMap(headerMap);

        Map<String, MustacheReplacementValue> tmpReplacementMap = params.getReplacementMap();
        Map<String, MustacheReplacementValue> replacementMap = new HashMap<>();
        // Unlike headers, common template replacements are always added, again before caller
        // values so those win on a shared key.
        putCommonTemplateReplacements(replacementMap);
        if (tmpReplacementMap != null) {

            replacementMap.putAll(tmpReplacementMap);
        }
        params.setReplacementMap(replacementMap);

        // Rendering must follow setReplacementMap, since it reads the merged map back from the
        // params.
        final String renderedTempalte = renderTemplate(params.getRequestTemplate(), params.getReplacementMap());
        // The future returned by addCallback is cast unchecked to whatever type the caller
        // expects.
        @SuppressWarnings("unchecked")
        T future = (T) dispatchRequest(params, renderedTempalte)
                .addCallback(new FutureCallback<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        // Responses to logout requests skip all type and exception-element checks.
                        if (params.isLogoutRequest()) {
                            return;
                        }
                        Activity context = params.getContext();
                        try {
                            // check that correspondent class or defined exception model is returned
                            if (result != null
                                    && !(params.getModelClass().isInstance(result) || result instanceof ExceptionResponse)) {

                                @SuppressWarnings("unused")
                                String message =
                                        String.format(
                                                "The response was of type %s, but it should have bean of type %s or ExceptionResponse",
                                                result.getClass().toString(), params.getModelClass().toString());
                                // Logged as an OfflineResourcesException carrying the rendered
                                // request body, so the offending request can be identified.
                                Logger.logException(new OfflineResourcesException(true, renderedTempalte, context));
                            }

                            // Exception elements are acted on only for FnnResponse results and
                            // only when the params enable it, which sendRequest always does.
                            if (result instanceof FnnResponse && params.isHandleExceptionElement()) {

                                ExceptionElement exceptionElement = ((FnnResponse) result).getException();
                                if (exceptionElement != null) {
                                    // check type of response
                                    if (!NonCriticalResponse.class.isAssignableFrom(params.getModelClass())) {

                                        handleExceptionElement(exceptionElement, context,
                                                params.isIgnoreDeactivationException());
                                    }
                                }
                            }

                        } catch (RuntimeException ex) {
                            // Runtime errors raised while checking, including from dialogs or
                            // logout, are logged so they do not escape the callback.
                            Logger.logException(context, ex, "Exception occurred while handling the result.");
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // With handleFailures false the failure only goes to logcat, so no
                        // deactivation, dialog or central logging happens.
                        if (handleFailures) {
                            handleRequestFailure(throwable, params);
                        } else {
                            Log.e(LOG_TAG, "Problem while posting the request", throwable);
                        }
                    }
                });
        return future;
    }

    public final <T> T sendRequest(String apiUrl, String requestTemplate, Map<String, MustacheReplacementValue> replacementMap, Map<String, MustacheReplacementValue> headerMap, final HttpClient http, final Activity context, final Class<?> modelClass, String reqMethod) {

        // Fixed settings for every call through here: exception elements handled, not a logout
        // request, and failures always handled.
        final PostRequestParams params = new PostRequestParams();
        params.setUrl(apiUrl);
        params.setRequestTemplate(requestTemplate);
        params.setReplacementMap(replacementMap);
        params.setHeaderMap(headerMap);
        params.setHttp(http);
        params.setContext(context);
        params.setModelClass(modelClass);
        params.setHandleExceptionElement(true);
        params.setLogoutRequest(false);
        params.setRequestMethod(reqMethod);
        return (T) performRequest(params, true);
    }

    /***
     * Method for post request.<br />
     * This method sends post requests to specified API URL.
     */
    public <T> T postRequest(String url, String requestTemplate, Map<String, MustacheReplacementValue> replacementMap, Map<String, MustacheReplacementValue> headerMap, final HttpClient http, final Activity context, final Class<?> modelClass) {
        // Fixes the method to "POST"; all other arguments pass through unchanged.
        return sendRequest(url, requestTemplate, replacementMap, headerMap, http, context, modelClass, "POST");
    }

    /**
     * Returns null when obtaining the dispatcher or submitting throws a RuntimeException; callers
     * that call addCallback on the result must expect this.
     */
    public LogoutFuture<Object> dispatchRequest(final PostRequestParams params, final String renderedTempalte) {
        LogoutFuture<Object> future = null;
        try {
            future = ServiceLocator.getInstance().getDispatcher().submit(new Callable<Object>() {
                @Override
                public Object call() throws URISyntaxException, IOException, HttpTimeoutException,
                        HttpCommunicationException, HttpErrorException, ServiceInitializationException,
                        SerializationException {
                    String message = "[" + params.getRequestMethod() + "] to " + params.getUrl();

                    boolean xml = TextUtils.isEmpty(renderedTempalte);
                    // A malformed URL throws URISyntaxException from call(), not from submit, so
                    // the catch block below does not see it.
                    XmlRequest request = new XmlRequest(new URI(params.getUrl()));
                    request.setContentType("text/xml");
                    // The defaults text/xml and UTF-8 are set first. A value from params replaces
                    // each default only when it is not blank.
                    if (StringUtils.isNotBlank(params.getContentType())) {
                        request.setContentType(params.getContentType());
                    }
                    request.setCharset("UTF-8");
                    if (StringUtils.isNotBlank(params.getCharset())) {
                        request.setCharset(params.getCharset());
                    }
                    // A null rendered template, as from an empty template name, is sent as an
                    // empty body.
                    request.setBody(renderedTempalte != null ? renderedTempalte : "");
                    request.setHeaders(mapMustacheReplacementValueToString(params.getHeaderMap()));
                    // The model class is registered first and ExceptionResponse second, so either
                    // type can be produced from the response.
                    request.getResponseModels().add(new ImmutablePair<Class<?>, Boolean>(params.getModelClass(), false));
                    // add ExceptionResponse as another model being interested of
                    request.getResponseModels().add(new ImmutablePair<Class<?>, Boolean>(ExceptionResponse.class, false));

                    HttpClient http = params.getHttp();
                    if (params.getRequestMethod() != null) {
                        // Matching is case-sensitive: "post" or any other unknown value goes to
                        // the default branch and is sent as POST, as is a null method.
                        switch (params.getRequestMethod()) {
                            case "GET":
                                return getResponseObject(http.get(request));
                            case "POST":
                                return getResponseObject(http.post(request));
                            case "PUT":
                                return getResponseObject(http.put(request));
                            case "DELETE":
                                return getResponseObject(http.delete(request));
                            default:
                                message = "Not recognized request method=[" + params.getRequestMethod() + "]. Using \"POST\" as default.";
                                // Unlike the four named verbs, which pass the response through
                                // getResponseObject(...), this path and the null-method path read
                                // the object straight from the response.
                                return http.post(request).getResponseObject();
                        }
                    } else {
                        return http.post(request).getResponseObject();
                    }
                }
            });
        } catch (RuntimeException e1) {
            // The error is logged against the caller's activity and the method returns the
            // still-null future.
            Logger.logException(params.getContext(), e1, "Exception occurred while preparing the global Dispatcher.");
        }
        return future;
    }

    /**
     * Always sends a GET with no body; headers are merged inside call(), so common headers are
     * computed at send time and caller headers override them on equal keys; null headers are
     * allowed.
     */
    public LogoutFuture<Object> dispatchSimpleRequest(Activity context, final String url, final HttpClient http, final Map<String, MustacheReplacementValue> headers, final Class<?> modelClass) {
        LogoutFuture<Object> future = null;
        try {
            future = ServiceLocator.getInstance().getDispatcher().submit(new Callable<Object>() {
                @Override
                public Object call() throws URISyntaxException, IOException, HttpTimeoutException,
                        HttpCommunicationException, HttpErrorException, ServiceInitializationException,
                        SerializationException {
                    XmlRequest request = new XmlRequest(new URI(url));
                    request.setContentType("text/xml");
                    request.setCharset("UTF-8");
                    request.getResponseModels().add(new ImmutablePair<Class<?>, Boolean>(modelClass, false));
                    // add ExceptionResponse as another model being interested of
                    request.getResponseModels().add(new ImmutablePair<Class<?>, Boolean>(ExceptionResponse.class, false));
                    Map<String, MustacheReplacementValue> headerMap = new HashMap<>();
                    putCommonHeaders(headerMap);
                    if (headers != null) {
                        headerMap.putAll(headers);
                    }
                    request.setHeaders(mapMustacheReplacementValueToString(headerMap));
                    return http.get(request).getResponseObject();
                }
            });
        } catch (RuntimeException e1) {
            // As in dispatchRequest, a RuntimeException while submitting is logged and null is
            // returned.
            Logger.logException(context, e1, "Exception occurred while preparing the global Dispatcher.");
        }
        return future;
    }

    /**
     * Each enabled step wraps the result of the previous one, so logging sits innermost next to
     * the raw client and caching outermost, seeing each call first. For example with only retry
     * and caching enabled the result is CachingHttpService(RetryingHttpService(decoree)); with
     * every flag off the client is returned unchanged.
     */
    public HttpClient decorateHttp(HttpClient decoree, HttpConfiguration configuration) {
        // start from the bottom
        if (configuration.isLoggingEnabled()) {
            decoree = new LoggingHttpService(decoree);
        }

        // next is retry
        if (configuration.isRetryEnabled()) {
            // A new RetryPolicy is created for each decorated client, so policies are not shared
            // between clients.
            decoree = new RetryingHttpService(decoree, new RetryPolicy());
        }

        // add support for offline resources
        if (configuration.isOfflineResourcesEnabled()) {
            decoree = new OfflineResourceHttpService(decoree, configuration);
        }

        // compression
        if (configuration.isCompressionEnabled()) {
            decoree = new CompressingHttpService(decoree);
        }

        // parsing support is following
        if (configuration.isParsingEnabled()) {
            decoree = new ResponseParser(decoree, configuration);
        }

        // caching is the next step
        if (configuration.isCachingEnabled()) {
            decoree = new CachingHttpService(decoree, configuration);
        }

        return decoree;
    }
}
