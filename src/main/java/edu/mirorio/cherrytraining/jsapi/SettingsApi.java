package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class SettingsApi extends JsApiService {
	@Inject
	public SettingsApi() {
	}

	@Override
	public String getName() {
		return "settingsService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}
		return result;
	}
}
