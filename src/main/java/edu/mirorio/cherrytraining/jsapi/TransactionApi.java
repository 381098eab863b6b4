/*
 * Named transactionService, so its init JSON is {"path": "transactionService"}.
 */
package edu.mirorio.cherrytraining.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends NamedApiService
{
	@Inject
	public TransactionApi()
	{
	}

	@Override
	public String getName()
	{
		return "transactionService";
	}
}
