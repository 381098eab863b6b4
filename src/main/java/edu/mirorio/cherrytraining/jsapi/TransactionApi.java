package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class TransactionApi extends JsApiService {
	@Inject
	public TransactionApi() {
	}

	@Override
	public String getName() {
		return "transactionService";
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
