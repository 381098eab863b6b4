/*
 * Forwards analytics calls from the JavaScript bridge to the injected TrackerService, which is
 * registered under the name "analyticsService". The bridge delivers a JsApiAction whose data
 * carries a "method" name and an "event" object, and that object holds a "variables" object. call
 * chooses one of three methods, reads string fields out of the variables and passes them by
 * position to the tracker. Custom events are first mapped from their "analyticsEvent" name to a
 * TrackEventType by getCustomEventType. Malformed or unsupported input is logged as a warning, and
 * nothing is tracked.
 */
package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.analytics.PurchaseType;
import edu.mirorio.cherrytraining.analytics.TrackEventType;
import edu.mirorio.cherrytraining.analytics.TrackerService;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance serves every request, and the only field this class declares is the tracker
 * set at construction.
 */
@Singleton
public class AnalyticsApi extends JsApiService
{

    /** The tracker service. */
    TrackerService _trackerService;

    /**
     * Instantiates a new analytics api.
     * 
     * @param trackerService
     *            the tracker service
     */
    @Inject
    AnalyticsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    @Override
    public String getName()
    {
        return "analyticsService";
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
            // The init payload names only the service path, as {"path":"analyticsService"}, and
            // has no update values.
            o.put("path", getName());

        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Discards the partly built object, so the caller gets null whenever a put fails.
            o = null;
        }

        return o;
    }

    /**
     * Call.
     * 
     * @param action
     *            the action
     */
    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            // getString and getJSONObject throw JSONException when a key is missing or has the
            // wrong type. All three reads happen before the method name is checked, so every call,
            // including trackCustomEvent, needs method, event and event.variables.
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            JSONObject vars = event.getJSONObject("variables");

            if (method.equals("trackPurchaseStart"))
            {
                // Each variable is read with optString, which yields "" for an absent key, so
                // missing fields reach the tracker as empty strings rather than null. The literal
                // "" and null arguments are fixed for a purchase start.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(vars.optString("entitlementCategory")),
                        vars.optString("productId"), "", vars.optString("folioManifestId"), "", null, null,
                        vars.optString("screenId"), vars.optString("stackId"), vars.optString("stackTitle"),
                        vars.optString("customVariable1"), vars.optString("customVariable2"),
                        vars.optString("customVariable3"), vars.optString("customVariable4"), vars.optString("customVariable5"),
                        vars.optString("customVariable6"), vars.optString("customVariable7"),
                        vars.optString("customVariable8"), vars.optString("customVariable9"), vars.optString("customVariable10"));
            }
            else if (method.equals("trackPurchaseComplete"))
            {
                // Uses the same argument order as the start event, except that purchasePrice from
                // the variables fills the slot that the start event leaves as "".
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(vars.optString("entitlementCategory")),
                        vars.optString("productId"), "", vars.optString("folioManifestId"),
                        vars.optString("purchasePrice"), null, null, vars.optString("screenId"),
                        vars.optString("stackId"), vars.optString("stackTitle"), vars.optString("customVariable1"),
                        vars.optString("customVariable2"), vars.optString("customVariable3"),
                        vars.optString("customVariable4"), vars.optString("customVariable5"),
                        vars.optString("customVariable6"), vars.optString("customVariable7"),
                        vars.optString("customVariable8"), vars.optString("customVariable9"),
                        vars.optString("customVariable10"));
            }
            else if (method.equals("trackCustomEvent")){
                // optString gives "" when analyticsEvent is absent, and getCustomEventType maps ""
                // to null.
                String analyticsEvent = event.optString("analyticsEvent");
                TrackEventType eventType =  getCustomEventType(analyticsEvent);
                // An unrecognised custom event name is dropped without any log entry, unlike an
                // unsupported method.
                if (eventType != null){
                    _trackerService.trackCustom(eventType, vars.optString("productId"),
                        vars.optString("folioManifestId"), vars.optString("purchasePrice"), vars.optString("screenId"),
                        vars.optString("stackId"), vars.optString("stackTitle"), vars.optString("customVariable1"),
                        vars.optString("customVariable2"), vars.optString("customVariable3"),
                        vars.optString("customVariable4"), vars.optString("customVariable5"),
                        vars.optString("customVariable6"), vars.optString("customVariable7"),
                        vars.optString("customVariable8"), vars.optString("customVariable9"),
                        vars.optString("customVariable10"));
                }
            }
             else {
                // Any other method name reaches here, including one that differs only in letter
                // case, because the comparisons are exact.
                DpsLog.w(DpsLogCategory.JS_BRIDGE,
                        "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch (JSONException e)
        {
            // Logs a failed read of method, event or variables, and the call then returns without
            // tracking anything.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps "customEvent1" through "customEvent10" to CUSTOM_EVENT1 through CUSTOM_EVENT10 by
     * exact, case-sensitive comparison. For example, "customEvent3" gives CUSTOM_EVENT3, while
     * null, "CustomEvent3" or "customEvent11" give null.
     */
    private TrackEventType getCustomEventType(String eventName) {
        TrackEventType eventType = null;

        if (eventName != null){
            if (eventName.equals("customEvent1")) {
                eventType = TrackEventType.CUSTOM_EVENT1;
            }else if(eventName.equals("customEvent2")){
                eventType = TrackEventType.CUSTOM_EVENT2;
            }else if(eventName.equals("customEvent3")){
                eventType = TrackEventType.CUSTOM_EVENT3;
            }else if(eventName.equals("customEvent4")){
                eventType = TrackEventType.CUSTOM_EVENT4;
            }else if(eventName.equals("customEvent5")){
                eventType = TrackEventType.CUSTOM_EVENT5;
            }else if(eventName.equals("customEvent6")){
                eventType = TrackEventType.CUSTOM_EVENT6;
            }else if(eventName.equals("customEvent7")){
                eventType = TrackEventType.CUSTOM_EVENT7;
            }else if(eventName.equals("customEvent8")){
                eventType = TrackEventType.CUSTOM_EVENT8;
            }else if(eventName.equals("customEvent9")){
                eventType = TrackEventType.CUSTOM_EVENT9;
            }else if(eventName.equals("customEvent10")){
                eventType = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return  eventType;
    }
}
