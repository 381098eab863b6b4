/*
 * Each create method builds an operation, then has the object graph inject its fields before
 * returning it, so an operation's constructor cannot use its injected fields. FolioParse and
 * SignOut are always owned by the LibraryModel from the provider, and SignIn is owned by it only
 * when given a null owner. LibraryUpdate and Subscribe are owned by the model passed in.
 */
package edu.mirorio.cherrytraining.library.operation;

import dagger.ObjectGraph;

import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.purchasing.PurchasingService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates the operations, with their dependencies injected from the graph. LibraryModel owns
 * those that are given no owner.
 */
@Singleton
public class OperationFactory {
	@Inject
	ObjectGraph _graph;

	/**
	 * Because this is a Provider, the model is fetched from the graph at each create call that
	 * needs it, not at injection.
	 */
	@Inject
	Provider<LibraryModel> _libraryModel;

	@Inject
	public OperationFactory() {
	}

	public FolioParse createFolioParse(Folio folio, int focusIndex) {
		return inject(new FolioParse(_libraryModel.get(), folio, focusIndex));
	}

	public LibraryUpdate createUpdate(LibraryModel libraryModel) {
		return inject(new LibraryUpdate(libraryModel));
	}

	public SignIn createSignIn(String userName, String password, OperationOwner owner) {
		return inject(new SignIn(owner != null ? owner : _libraryModel.get(), userName, password));
	}

	public SignOut createSignOut() {
		return inject(new SignOut(_libraryModel.get()));
	}

	public Subscribe createSubscribe(LibraryModel libraryModel, String sku, PurchasingService.PurchaseResponse purchaseResponse) {
		return inject(new Subscribe(libraryModel, sku, purchaseResponse));
	}

	private <T> T inject(T operation) {
		_graph.inject(operation);
		return operation;
	}
}
