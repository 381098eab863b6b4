/*
 * Registers the reading service in the mediator's service map under its own name. It also names
 * the ready and actions events the reading side uses.
 */
package edu.mirorio.cherrytraining.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The reading side's mediator: gives an article's script the readingService.
 */
public class ReadingApiMediator extends JsApiMediator
{
	@Inject
	ReadingApi _readingApi;

	public ReadingApiMediator(WebView webView)
	{
		super(webView);

		_services.put(_readingApi.getName(), _readingApi);
	}

	@Override
	protected String getJsApiReadyEventType()
	{
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "ReadingAPIActions";
	}
}
