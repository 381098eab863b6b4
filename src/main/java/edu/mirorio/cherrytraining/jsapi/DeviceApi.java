/*
 * Reports device and network facts to the JavaScript bridge under the name "deviceService".
 * getInitJson sends a snapshot of the device ID, OS, device name, purchasing availability and
 * network state. onActivate then subscribes to the NetworkUtils network-changed signal, and on
 * each change it pushes the new online state and network type through sendUpdate.
 */
package edu.mirorio.cherrytraining.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.purchasing.PurchasingServiceFactory;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.NetworkType;
import edu.mirorio.cherrytraining.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService
{

    /** The device utils. */
    DeviceUtils _deviceUtils;

    /** The network utils. */
    NetworkUtils _networkUtils;

    /** The purchasing service factory. */
    PurchasingServiceFactory _purchasingServiceFactory;

    /** The network change handler. */
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    /**
     * Instantiates a new device api.
     *
     * @param deviceUtils the device utils
     * @param networkUtils the network utils
     * @param purchasingServiceFactory the purchasing service factory
     */
    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils,
            PurchasingServiceFactory purchasingServiceFactory)
    {
        super();
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    public String getName()
    {
        return "deviceService";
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

            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled whenever the factory returns a service, so a null
            // service yields false.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType",
                    NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The visitor ID reuses the device ID, so both keys carry the same value.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

            o.put("update", update);

        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Drops the partly filled object, so the caller gets null.
            o = null;
        }

        return o;
    }

    /**
     * On activate.
     *
     * @return the json object
     */
    @Override
    public JSONObject onActivate()
    {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>()
        {
            @Override
            public void onDispatch(NetworkInfo networkInfo)
            {
                JSONObject o = new JSONObject();
                JSONObject update = new JSONObject();

                // A null NetworkInfo, or one that is not connected, counts as offline.
                final boolean isOnline = (networkInfo != null) && (networkInfo.isConnected());

                try
                {
                    // An offline state reports NetworkType.UNKNOWN instead of asking NetworkType
                    // about the info. For example, a null networkInfo gives isOnline false with
                    // the UNKNOWN type.
                    update.put("networkType",
                            (isOnline) ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isOnline);
                    o.put("update", update);
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }

                // The update is sent even after a JSONException, in which case the object may lack
                // update or some of its keys.
                sendUpdate(o);
            }
        };
        // The handler is registered before the base class activation runs, and the base result is
        // returned as is.
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);
        return super.onActivate();
    }
}
