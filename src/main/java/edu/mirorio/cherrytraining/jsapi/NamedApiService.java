/*
 * Gives each named service the same init JSON: an object holding only the service name under
 * "path".
 */
package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service whose init JSON is its path alone.
 */
public abstract class NamedApiService extends JsApiService
{
	@Override
	protected JSONObject getInitJson()
	{
		JSONObject result = new JSONObject();
		try
		{
			result.put("path", getName());
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// If the JSON fails, the caller gets null rather than a partial object.
			result = null;
		}
		return result;
	}
}
