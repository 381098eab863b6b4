/*
 * Exposes the folio currently open in the folio view to the JavaScript side under
 * "readingService". Activation creates the change handler, subscribes to the current folio's
 * signals and to the view model's current-folio signal, and then returns the current folio as init
 * data. When the current folio changes, the handler moves the folio subscriptions from the old
 * folio to the new one and pushes the new folio's JSON.
 */
package edu.mirorio.cherrytraining.jsapi;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.signal.ChangeSignalMessage;
import edu.mirorio.cherrytraining.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
	private FolioViewModel _folioViewModel;
	
	@Inject
	public ReadingApi(FolioViewModel folioViewModel)
	{
		_folioViewModel = folioViewModel;
	}
	
	@Override
	public String getName()
	{
		return "readingService";
	}
	
	@Override
	protected JSONObject getInitJson()
	{
		JSONObject result;
		
		try
		{
			result = getFolioUpdateJson(getCurrentFolio());
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}
		
		return result;
	}
	
	@Override
	public JSONObject onActivate()
	{
		// init creates _currentFolioChanged, so it must run before that handler is added to the
		// signal below.
		init();
		
		addFolioSignals(getCurrentFolio());
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
		
		return super.onActivate();
	}
	
	@Override
	protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("update", update);
		sendUpdate(result, "currentFolio");
	}
	
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;
	
	@Override
	protected void init()
	{
		super.init();
		
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
			public void onDispatch(ChangeSignalMessage<Folio> message)
			{
				onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
			}
		};
	}
	
	private Folio getCurrentFolio()
	{
		return _folioViewModel.getCurrentFolio();
	}
	
	private void onCurrentFolioChanged(Folio oldValue, Folio newValue)
	{
		// A change to null only detaches the old folio; no update is sent, so the JavaScript side
		// receives nothing for that change.
		removeFolioSignals(oldValue);
		
		if (newValue != null)
		{
			addFolioSignals(newValue);
			
			try
			{
				// With a null path the update goes out at path "readingService", which matches the
				// "path" already inside the JSON.
				sendUpdate(getFolioUpdateJson(newValue));
			}
			catch (JSONException e)
			{
				DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			}
		}
	}
	
	private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("path", getName());
		
		JSONObject update = new JSONObject();
		update.put("currentFolio", getFolioJson(folio));
		result.put("update", update);
		
		return result;
	}
}
