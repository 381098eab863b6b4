/*
 * Answers configuration queries from the JavaScript bridge under the name "configurationService".
 * getInitJson sends the application ID, its marketing version and the viewer version once. call
 * handles "canOpenURL" by asking the ExternalIntentHandler whether a URI can be handled, then
 * replies through sendUpdate with the caller's callbackId. Other method names are logged as
 * unsupported.
 */
package edu.mirorio.cherrytraining.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService
{

    /** The device utils. */
    private DeviceUtils _deviceUtils;

    /** The external intent handler. */
    private ExternalIntentHandler _externalIntentHandler;

    /**
     * Instantiates a new configuration api.
     *
     * @param deviceUtils the device utils
     * @param externalIntentHandler the external intent handler
     */
    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler)
    {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    public String getName()
    {
        return "configurationService";
    }

    /**
     * Gets the inits the json.
     *
     * @return the inits the json
     */
    @Override
    protected JSONObject getInitJson()
    {
        JSONObject o = null;
        try
        {
            o = new JSONObject();
            JSONObject update = new JSONObject();

            o.put("path", getName());

            // If any put throws, the whole init payload is replaced by null below.
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

            o.put("update", update);

        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            o = null;
        }

        return o;
    }

    /**
     * Call.
     *
     * @param action the action
     */
    @Override
    protected void call(JsApiAction action)
    {
        try
        {

            String method = action.data.getString("method");
            if (method.equals("canOpenURL"))
            {
                // Both keys are required: getString throws when either is missing, and the call
                // then ends in the warning below.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                // No update is sent for an empty url or callbackId.
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId))
                {
                    JSONObject o = new JSONObject();
                    JSONObject update = new JSONObject();

                    boolean canUrlBeOpened = canUrlBeOpened(url);

                    // The reply carries the callbackId inside update and has no path, for example
                    // {"update":{"callbackId":"7","urlCanBeOpened":false}}, so the script can
                    // match the reply to its request.
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened);

                    o.put("update", update);
                    sendUpdate(o);
                }
            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE,
                        "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Can url be opened.
     *
     * @param url the url
     * @return true, if successful
     */
    private boolean canUrlBeOpened(String url)
    {
        // Any exception from parsing or from the handler is swallowed and reported as false, so a
        // bad URL reads as "cannot open" and does not abort the call.
        boolean can = false;

        try
        {
            Uri uri = Uri.parse(url);
            can = _externalIntentHandler.canHandleUri(uri);
        }
        catch (Exception e)
        {
            // dont actually do anything here.
        }
        return can;
    }

}
