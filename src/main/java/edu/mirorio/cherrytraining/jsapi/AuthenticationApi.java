/*
 * Exposes the user's sign-in state and access token to the JavaScript bridge under the name
 * "authenticationService", and lets script ask for the sign-in screen. getInitJson reports the
 * state once. onActivate subscribes to the provider's authentication-changed signal and, when the
 * provider is also an EntitlementService, to its token-changed signal, pushing each change through
 * sendUpdate. getUpdateJson builds both the init payload and the update payloads. call handles
 * only "displaySignIn", which opens the sign-in UI on the current LibraryActivity when the user is
 * not yet authenticated.
 */
package edu.mirorio.cherrytraining.jsapi;

import android.app.Activity;

import edu.mirorio.cherrytraining.LibraryActivity;
import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.entitlement.EntitlementService;
import edu.mirorio.cherrytraining.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService
{

    /** The authentication provider. */
    private AuthenticationProvider _authenticationProvider;
    
    /** The authentication changed handler. */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    
    /** The token changed handler. */
    private Signal.Handler<String> _tokenChangedHandler = null;

    /**
     * Instantiates a new authentication api.
     *
     * @param _authenticationProvider the _authentication provider
     */
    @Inject
    AuthenticationApi(AuthenticationProvider _authenticationProvider)
    {
        super();
        this._authenticationProvider = _authenticationProvider;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    public String getName()
    {
        return "authenticationService";
    }

    /**
     * On activate.
     *
     * @return the json object
     */
    @Override
    public JSONObject onActivate()
    {
        // Each dispatch sends the new state with no path, with isUserAuthenticated and userName
        // filled in, and with the current token.
        _authenticationChangedHandler = new Signal.Handler<Boolean>()
        {

            @Override
            public void onDispatch(Boolean isAuthenticated)
            {
                try
                {
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }

        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // Token changes can only be observed on an EntitlementService. With any other provider no
        // token handler is registered, and token stays "" in every payload.
        if (_authenticationProvider instanceof EntitlementService)
        {
            _tokenChangedHandler = new Signal.Handler<String>()
            {

                @Override
                public void onDispatch(String token)
                {
                    try
                    {
                        // Passing null for isAuthenticated makes the update carry only the token,
                        // without isUserAuthenticated or userName. The dispatched token is
                        // ignored, and the token is read again from the service.
                        sendUpdate(getTokenUpdateJson(null));
                    }
                    catch (JSONException e)
                    {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }

            };

            ((EntitlementService) _authenticationProvider).getTokenChangedChangedSignal().add(
                    _tokenChangedHandler);
        }

        // The handlers are added before the base class activation runs, and its result is returned
        // unchanged.
        return super.onActivate();
    }

    /**
     * Gets the inits the json.
     *
     * @return the inits the json
     */
    @Override
    protected JSONObject getInitJson()
    {
        // Returns null after logging when building the JSON fails.
        JSONObject o = null;
        try
        {
            // Unlike the change updates, the init payload carries the service name as its path.
            o = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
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
            // Methods other than displaySignIn are ignored without a log entry.
            if (method.equals("displaySignIn"))
            {
                // Nothing happens when the user is already signed in.
                if (!_authenticationProvider.isAuthenticated())
                {
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    // The request is dropped when no activity is current or the current one is not
                    // a LibraryActivity, because instanceof is false for null.
                    if (currentActivity instanceof LibraryActivity)
                    {
                        // showAuthentication is posted with runOnUiThread, so it runs on the
                        // activity's UI thread no matter which thread call runs on.
                        currentActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // Reached when action.data has no string "method".
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    
    /**
     * Gets the token update json.
     *
     * @param callbackId the callback id
     * @return the token update json
     * @throws JSONException the jSON exception
     */
    private JSONObject getTokenUpdateJson(String callbackId) throws JSONException
    {
        return getUpdateJson(callbackId, null);
    }

    /**
     * Gets the update json.
     *
     * @param callbackId the callback id
     * @param isAuthenticated the is authenticated
     * @return the update json
     * @throws JSONException the jSON exception
     */
    private JSONObject getUpdateJson(String callbackId, Boolean isAuthenticated)
            throws JSONException
    {
        // Builds {"path": callbackId, "update": {...}}. token and userName are read only from an
        // EntitlementService and default to "" when null. isUserAuthenticated and userName are
        // added only for a non-null isAuthenticated, while token is always present. For example,
        // with a provider that is not an EntitlementService and isAuthenticated true, the update
        // is {"isUserAuthenticated":true,"userName":"","token":""}.
        JSONObject o = new JSONObject();
        JSONObject update = new JSONObject();

        String token = null;
        String userName = null;

        if (_authenticationProvider instanceof EntitlementService)
        {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        // A null callbackId leaves "path" out, because JSONObject.put with a null value removes
        // the key.
        o.put("path", callbackId);
        if (isAuthenticated != null)
        {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", (userName != null) ? userName : "");
        }

        update.put("token", (token != null) ? token : "");
        o.put("update", update);
        return o;
    }
}
