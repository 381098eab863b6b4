package edu.mirorio.cherrytraining.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.utils.Version;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
	@Inject
	ThreadUtils _threadUtils;
	
	protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

	private String _bridgeLocation = null;
	private Version _apiVersion = null;
	private String _apiId = null;
	private Boolean _canSendPartialInput = null;
	
	private WebView _webView = null;
	
	public JsApiMediator(WebView webView)
	{
		_webView = webView;
		
		// Inject our dependencies
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}
	
	@JavascriptInterface
	public void out(String message)
	{
		try
		{
			Object json = new JSONTokener(message).nextValue();
			
			if (json instanceof JSONArray)
			{
				JSONArray jsonArray = (JSONArray)json;
				int count = jsonArray.length();
				for (int i = 0; i < count; i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					processJson(jsonObject);
				}
			}
			else if (json instanceof JSONObject)
			{
				JSONObject jsonObject = (JSONObject)json;
				processJson(jsonObject);
			}
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", message);
		}
	}
	
	public void sendJsonUpdate(JSONObject jsonData, String path)
	{
		try
		{
			jsonData.put("path", path);
			
			JSONArray msgObj = new JSONArray();
			msgObj.put(jsonData);
			
			sendToBridge(msgObj, "_update");
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
	
	// Override to provide the event type used to identify when the Javascript library API is ready to receive updates and messages
	protected String getJsApiReadyEventType()
	{
		return "";
	}
	
	// Override to provide the event type used to identify action commands sent from the Javascript library API
	protected String getJsApiActionsEventType()
	{
		return "";
	}
	
	// Call all binding services' activation method with the bridge after it has been initialized
	private void initializeServices()
	{
		JSONArray initData = new JSONArray();
		
		for (JsApiService service : _services.values())
		{
			JSONObject serviceInitData = service.activate(this);
			if (serviceInitData != null)
			{
				initData.put(serviceInitData);
			}
		}
		
		sendToBridge(initData, "_initialize");
	}
	
	// Process JSON data received from the bridge
	private void processJson(JSONObject json) throws JSONException
	{
		JSONObject event = json.getJSONObject("event");
		String type = event.getString("type");
		
		if (type.equals("BridgeInitialized"))
		{
			_bridgeLocation = event.getString("bridgeLocation");
		}
		else if (type.equals(getJsApiReadyEventType()))
		{
			_apiVersion = Version.fromString(event.getString("version"));
			_apiId = event.getString("id");
			
			DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
			
			initializeServices();
		}
		else if (type.equals(getJsApiActionsEventType()))
		{			
			JSONArray actions = event.getJSONArray("actions");
			
			int count = actions.length();
			for (int i = 0; i < count; i++)
			{
				JsApiAction action = new JsApiAction(actions.getJSONObject(i));
				
				if (_services.containsKey(action.getDestination()))
				{
					_services.get(action.getDestination()).processAction(action);
				}
			}
		}
	}
	
	// Returns true if the platform can send messages to the Javascript library that need to be split into chunks
	private boolean canSendPartialInput()
	{
		if (_canSendPartialInput == null)
		{
			_canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);
		}
		
		return _canSendPartialInput;
	}
	
	public static int MESSAGE_CHUNK_SIZE = 1048576;
	// Execute messages in the JS bridge
	private void sendToBridge(JSONArray jsonMessages, final String comment)
	{
		// Todo: make this send the data in chunks
			final String messageString = jsonMessages.toString();
			if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {}
		
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, comment));
			}
		});
	}
	
	public String getId()
	{
		return _apiId;
	}
}
