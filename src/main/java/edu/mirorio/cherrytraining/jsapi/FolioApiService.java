/*
 * Mirrors folios to the page's script. addFolioSignals hangs one handler on a folio's change
 * signal. The handler turns each batch of property changes into one JSON update for
 * sendFolioUpdate, and removeFolioSignals takes it off again. Handlers live in a map created by
 * init, so init must run before either call. getFolioJson builds a full snapshot of a single
 * folio.
 */
package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.PropertyChange;
import edu.mirorio.cherrytraining.signal.Signal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends folios to the page, and each change of a folio's properties as an update.
 */
public abstract class FolioApiService extends JsApiService
{
	/**
	 * Holds one handler per added folio, so removeFolioSignals can detach the same instance that
	 * was added.
	 */
	private Map<Folio, Signal.Handler<List<PropertyChange<Folio>>>> _folioHandlers;

	protected void init()
	{
		_folioHandlers = new ConcurrentHashMap<Folio, Signal.Handler<List<PropertyChange<Folio>>>>();
	}

	protected void addFolioSignals(final Folio folio)
	{
		// A second add for the same folio is ignored, so a folio never gets two handlers or
		// duplicate updates.
		if (folio != null && !_folioHandlers.containsKey(folio))
		{
			Signal.Handler<List<PropertyChange<Folio>>> handler = new Signal.Handler<List<PropertyChange<Folio>>>() {
				@Override
				public void onDispatch(List<PropertyChange<Folio>> changes)
				{
					try
					{
						JSONObject update = new JSONObject();
						// For example, title "A" then title "B" in one batch gives {"title": "B"},
						// since put overwrites the earlier value.
						for (PropertyChange<Folio> change : changes)
						{
							update.put(change.getPropertyName(), change.getNewValue());
						}
						sendFolioUpdate(update, folio);
					}
					catch (JSONException e)
					{
						// A JSON failure drops this batch's update but leaves the handler
						// attached.
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
				}
			};
			_folioHandlers.put(folio, handler);
			folio.getChangedSignal().add(handler);
		}
	}

	protected void removeFolioSignals(Folio folio)
	{
		if (folio != null)
		{
			folio.getChangedSignal().remove(_folioHandlers.remove(folio));
		}
	}

	/**
	 * @return the folio's id and the fields it holds, or null for no folio
	 */
	protected JSONObject getFolioJson(Folio folio) throws JSONException
	{
		if (folio == null)
		{
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("id", folio.getId());
		json.put("title", folio.getTitle());
		json.put("version", folio.getVersion());
		json.put("installedVersion", folio.getInstalledVersion());
		json.put("installed", folio.isInstalled());
		json.put("viewable", folio.isViewable());
		json.put("rightBinding", folio.isRightBinding());
		json.put("orientation", folio.getOrientation());
		// Only the focus index is sent, and this call needs the folio to have a scroll position.
		json.put("scrollPosition", folio.getScrollPosition().getFocusIndex());
		return json;
	}

	protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
