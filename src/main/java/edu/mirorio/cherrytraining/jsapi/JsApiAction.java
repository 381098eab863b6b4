package edu.mirorio.cherrytraining.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a LibraryAPIActions array: the service it goes to, its action and its data.
 */
public class JsApiAction
{
	public final String action;
	public final JSONObject data;
	private final String _destination;

	public JsApiAction(JSONObject json) throws JSONException
	{
		_destination = json.getString("destination");
		action = json.getString("action");
		data = json.getJSONObject("data");
	}

	public String getDestination()
	{
		return _destination;
	}
}
