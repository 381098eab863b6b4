package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DialogApi extends JsApiService {
	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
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
