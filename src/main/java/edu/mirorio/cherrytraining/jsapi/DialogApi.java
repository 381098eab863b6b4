/*
 * Named dialogService, so its init JSON is {"path": "dialogService"}.
 */
package edu.mirorio.cherrytraining.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends NamedApiService
{
	@Inject
	public DialogApi()
	{
	}

	@Override
	public String getName()
	{
		return "dialogService";
	}
}
