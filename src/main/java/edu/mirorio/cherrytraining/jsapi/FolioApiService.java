package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.model.Folio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends folios to the page.
 */
public abstract class FolioApiService extends JsApiService {
	protected void init() {
	}

	protected void addFolioSignals(Folio folio) {
	}

	protected void removeFolioSignals(Folio folio) {
	}

	protected JSONObject getFolioJson(Folio folio) throws JSONException {
		return null;
	}

	protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
