/*
 * Mediator for the library page. It registers eight services keyed by their names and answers to
 * the "LibraryAPIReady" and "LibraryAPIActions" event types, so JsApiMediator activates these
 * services on the ready event and routes incoming actions to them by destination name.
 */
package edu.mirorio.cherrytraining.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class LibraryApiMediator extends JsApiMediator
{	
	@Inject
	AnalyticsApi _analyticsApi;
	@Inject
	AuthenticationApi _authenticationApi;
	@Inject
	ConfigurationApi _configurationApi;
	@Inject
	DeviceApi _deviceApi;
	@Inject
	DialogApi _dialogApi;
	@Inject
	LibraryApi _libraryApi;
	@Inject
	SettingsApi _settingsApi;
	@Inject
	TransactionApi _transactionApi;
	
	public LibraryApiMediator(WebView webView)
	{
		super(webView);
		
		// The injected fields are already set here because the super constructor injects this
		// object. Insertion order fixes the order in which services are activated and their init
		// data is sent.
		_services.put(_authenticationApi.getName(), _authenticationApi);
		_services.put(_libraryApi.getName(), _libraryApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_settingsApi.getName(), _settingsApi);
	}
	
	@Override
	protected String getJsApiReadyEventType()
	{
		return "LibraryAPIReady";
	}
	
	@Override
	protected String getJsApiActionsEventType()
	{
		return "LibraryAPIActions";
	}
}
