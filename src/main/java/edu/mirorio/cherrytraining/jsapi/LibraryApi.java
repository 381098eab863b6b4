/*
 * Exposes the library's folio map to the JavaScript side under the name "libraryService". On first
 * activation it creates its signal handlers, subscribes to the model's add and remove signals and
 * to each existing folio, and then sends the full folio list as init data. Later additions and
 * removals are pushed as incremental "add" and "remove" updates at path "libraryService.folioMap".
 * Per-folio changes go to "libraryService.folioMap['<id>']".
 */
package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.signal.collection.SignalingMap;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService
{
	private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
	private Signal.Handler<List<Folio>> _folioAddedHandler = null;
	
	private LibraryModel _libraryModel = null;
	
	@Inject
	LibraryApi(LibraryModel libraryModel)
	{
		_libraryModel = libraryModel;
	}
	
	@Override
	public String getName()
	{
		return "libraryService";
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		_folioAddedHandler = new Signal.Handler<List<Folio>>() {
			public void onDispatch(List<Folio> message)
			{
				onFolioAdded(message);
			}
		};
		
		_folioRemovedHandler = new Signal.Handler<List<Folio>>() {
			public void onDispatch(List<Folio> message)
			{
				onFolioRemoved(message);
			}
		};
	}
	
	@Override
	public JSONObject onActivate()
	{
		// init must run before the handlers are added below, because it is what creates them;
		// otherwise null handlers would be registered.
		init();
		
		final SignalingMap<String, Folio> folios = _libraryModel.getFolios();
		// With no folio map yet, no subscriptions are made, and getInitJson still sends an empty
		// folio list.
		if (folios != null)
		{
			folios.getAddSignal().add(_folioAddedHandler);
			folios.getRemoveSignal().add(_folioRemovedHandler);
			
			// Map signals to know when folio values get updated
			for (Folio folio : folios.values())
			{
				addFolioSignals(folio);
			}
		}
		
		return super.onActivate();
	}
	
	@Override
	protected JSONObject getInitJson()
	{
		JSONObject result;
		
		try
		{
			// Send folio map init data
			result = new JSONObject();
			result.put("path", getName());
			
			JSONObject update = new JSONObject();
			
			JSONArray folioJsons = new JSONArray();
			SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
			// Iterates a clone so that folios added or removed while the JSON is being built do
			// not change the collection being iterated.
			Map<String, Folio> folios = folioMap != null ? folioMap.clone() : null;
			
			if (folios != null)
			{
				for (Folio folio : folios.values())
				{
					JSONObject json = getFolioJson(folio);
					folioJsons.put(json);
				}
			}
			
			update.put("folioMap", folioJsons);
			// The result has the form {"path":"libraryService","update":{"folioMap":[...]}}.
			result.put("update", update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// JsApiMediator leaves null init data out of the batch it sends.
			result = null;
		}
		
		return result;
	}
	
	@Override
	protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("update", update);
		// Example: a folio with id "f1" is sent at path "libraryService.folioMap['f1']".
		sendUpdate(result, "folioMap['" + folio.getId() + "']");
	}
	
	private void sendFolioMapUpdate(JSONObject update) throws JSONException
	{
		sendUpdate(update, "folioMap");
	}
	
	private void onFolioAdded(List<Folio> folios)
	{
		try
		{
			JSONObject update = new JSONObject();
			
			JSONArray folioJsons = new JSONArray();
			Iterator<Folio> iter = folios.iterator();
			Folio folio;
			while (iter.hasNext())
			{
				folio = iter.next();
				// Each added folio is subscribed before its JSON is built, so that its later
				// changes can be reported.
				addFolioSignals(folio);
				JSONObject folioJson = getFolioJson(folio);
				folioJsons.put(folioJson);
			}
			
			update.put("add", folioJsons);
			
			sendFolioMapUpdate(update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
	
	private void onFolioRemoved(List<Folio> folios)
	{
		try
		{
			JSONObject update = new JSONObject();
			
			JSONArray folioJsons = new JSONArray();
			Iterator<Folio> iter = folios.iterator();
			Folio folio;
			while (iter.hasNext())
			{
				folio = iter.next();
				removeFolioSignals(folio);
				// Removals send only ids, for example {"remove":["f1"]}, after the folio's signals
				// have been detached.
				folioJsons.put(folio.getId());
			}
			
			update.put("remove", folioJsons);
			
			sendFolioMapUpdate(update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
