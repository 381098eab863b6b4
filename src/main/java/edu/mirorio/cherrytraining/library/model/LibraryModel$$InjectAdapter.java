/*
 * Lets the Dagger object graph build LibraryModel. attach resolves nine bindings by key, and
 * getDependencies splits them into the two constructor arguments and the seven injected fields.
 * get calls the constructor and then injectMembers. SignalFactory is requested twice, once for the
 * constructor parameter and once for the _signalFactory field, so both receive whatever that
 * binding supplies. attach has to run before get or injectMembers, which dereference the stored
 * bindings.
 */
package edu.mirorio.cherrytraining.library.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.library.operation.OperationFactory;
import edu.mirorio.cherrytraining.model.FolioFactory;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.signal.SignalFactory;
import edu.mirorio.cherrytraining.utils.AssetUtils;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing:
 * <ul>
 * <li>an injectable constructor for {@link LibraryModel}.</li>
 * <li>fields and methods injected into {@link LibraryModel}.</li>
 * </ul>
 */
public final class LibraryModel$$InjectAdapter extends Binding<LibraryModel> implements MembersInjector<LibraryModel>, Provider<LibraryModel> {
  private Binding<SignalFactory> signalFactoryParameterBinding;
  private Binding<AuthenticationProvider> authenticationProviderBinding;
  private Binding<PersistenceManager> persistenceManagerBinding;
  private Binding<OperationFactory> operationFactoryBinding;
  private Binding<BackgroundExecutor> executorBinding;
  private Binding<SignalFactory> signalFactoryFieldBinding;
  private Binding<FolioFactory> folioFactoryBinding;
  private Binding<AssetUtils> assetUtilsBinding;
  private Binding<SettingsService> settingsServiceBinding;

  public LibraryModel$$InjectAdapter() {
    // true marks the binding as a singleton, matching @Singleton on LibraryModel; the members/ key
    // is used when only the fields are injected into an existing instance.
    super("edu.mirorio.cherrytraining.library.model.LibraryModel", "members/edu.mirorio.cherrytraining.library.model.LibraryModel", true, LibraryModel.class);
  }

  @Override
  public void attach(Linker linker) {
    signalFactoryParameterBinding = (Binding<SignalFactory>) linker.requestBinding("edu.mirorio.cherrytraining.signal.SignalFactory", LibraryModel.class);
    authenticationProviderBinding = (Binding<AuthenticationProvider>) linker.requestBinding("edu.mirorio.cherrytraining.auth.AuthenticationProvider", LibraryModel.class);
    persistenceManagerBinding = (Binding<PersistenceManager>) linker.requestBinding("edu.mirorio.cherrytraining.persistence.PersistenceManager", LibraryModel.class);
    operationFactoryBinding = (Binding<OperationFactory>) linker.requestBinding("edu.mirorio.cherrytraining.library.operation.OperationFactory", LibraryModel.class);
    executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor", LibraryModel.class);
    signalFactoryFieldBinding = (Binding<SignalFactory>) linker.requestBinding("edu.mirorio.cherrytraining.signal.SignalFactory", LibraryModel.class);
    folioFactoryBinding = (Binding<FolioFactory>) linker.requestBinding("edu.mirorio.cherrytraining.model.FolioFactory", LibraryModel.class);
    assetUtilsBinding = (Binding<AssetUtils>) linker.requestBinding("edu.mirorio.cherrytraining.utils.AssetUtils", LibraryModel.class);
    settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("edu.mirorio.cherrytraining.configuration.SettingsService", LibraryModel.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor's two parameters go into getBindings; the other seven are needed only
    // when injectMembers runs.
    getBindings.add(signalFactoryParameterBinding);
    getBindings.add(authenticationProviderBinding);
    injectMembersBindings.add(persistenceManagerBinding);
    injectMembersBindings.add(operationFactoryBinding);
    injectMembersBindings.add(executorBinding);
    injectMembersBindings.add(signalFactoryFieldBinding);
    injectMembersBindings.add(folioFactoryBinding);
    injectMembersBindings.add(assetUtilsBinding);
    injectMembersBindings.add(settingsServiceBinding);
  }

  @Override
  public LibraryModel get() {
    // The constructor runs before any field is set, so code reached from the LibraryModel
    // constructor sees every @Inject field still null.
    LibraryModel result = new LibraryModel(signalFactoryParameterBinding.get(), authenticationProviderBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryModel object) {
    // Writes package-private fields directly, which works only because this adapter is in the same
    // package as LibraryModel.
    object._persistenceManager = persistenceManagerBinding.get();
    object._operationFactory = operationFactoryBinding.get();
    object._executor = executorBinding.get();
    object._signalFactory = signalFactoryFieldBinding.get();
    object._folioFactory = folioFactoryBinding.get();
    object._assetUtils = assetUtilsBinding.get();
    object._settingsService = settingsServiceBinding.get();
  }
}
