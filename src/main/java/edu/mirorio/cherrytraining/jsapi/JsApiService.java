/*
 * A named service that a mediator activates and that pushes JSON updates back through every
 * mediator that has activated it. activate records the mediator and runs onActivate only on the
 * first call, returning plain init JSON on later calls, so one-time setup such as signal hooks
 * happens once even when several mediators share the service. processAction routes "add" and
 * "call" actions to hooks that subclasses override.
 */
package edu.mirorio.cherrytraining.jsapi;

import com.google.common.base.Strings;

import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService
{
	protected boolean _active = false;

	protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
	
	public abstract String getName();
	
	public JSONObject activate(JsApiMediator mediator)
	{
		_mediators.add(mediator);
		
		if (!_active)
		{
			_active = true;
			return onActivate();
		}

		return getInitJson();
	}
	
	protected abstract JSONObject getInitJson();
	
	public JSONObject onActivate()
	{
		return getInitJson();
	}
	
	public void processAction(JsApiAction action)
	{
		if (action.action.equals("add"))
		{
			add(action);
		}
		else if (action.action.equals("call"))
		{
			call(action);
		}
		else
		{
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
		}
	}
	
	protected void add(JsApiAction action)
	{
		// Nothing, override this !
	}
	
	protected void call(JsApiAction action)
	{
		// Nothing, override this !
	}
	
	protected void sendUpdate(JSONObject update)
	{
		sendUpdate(update, null);
	}
	
	protected void sendUpdate(JSONObject update, String path)
	{
		if (!_active)
		{
			return;
		}

		// Example: name "libraryService" and path "folioMap" give "libraryService.folioMap"; a
		// null or empty path leaves just the name.
		String fullPath = getName();
		if (!Strings.isNullOrEmpty(path))
		{
			fullPath += "." + path;
		}
		
		for (JsApiMediator mediator : _mediators)
		{
			mediator.sendJsonUpdate(update, fullPath);
		}
	}
}
