/*
 * Named settingsService, so its init JSON is {"path": "settingsService"}.
 */
package edu.mirorio.cherrytraining.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends NamedApiService
{
	@Inject
	public SettingsApi()
	{
	}

	@Override
	public String getName()
	{
		return "settingsService";
	}
}
