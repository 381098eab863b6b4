/*
 * Supplies Dagger with member injection for LibraryApiMediator, which has no injectable
 * constructor, so the binding is created with no provide key and offers only injectMembers. attach
 * looks up the eight service bindings by class name, plus JsApiMediator's members binding.
 * getDependencies reports all nine as members dependencies. injectMembers fills the eight service
 * fields and then delegates to the JsApiMediator binding for the inherited ThreadUtils field.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator>
    implements MembersInjector<LibraryApiMediator> {
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    super(null, "members/edu.mirorio.cherrytraining.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("edu.mirorio.cherrytraining.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // Requesting the "members/" key asks for JsApiMediator's field-injection binding rather than a
    // way to construct it, which lets the inherited field be filled on the subclass instance.
    supertype = (Binding<JsApiMediator>)linker.requestBinding(
        "members/edu.mirorio.cherrytraining.jsapi.JsApiMediator", 
        LibraryApiMediator.class,
        false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LibraryApiMediator injectee) {
    // For singleton services such as LibraryApi, get() returns the shared instance, so every
    // mediator registers the same service objects.
    injectee._authenticationApi = _authenticationApi.get();
    injectee._libraryApi = _libraryApi.get();
    injectee._transactionApi = _transactionApi.get();
    injectee._dialogApi = _dialogApi.get();
    injectee._deviceApi = _deviceApi.get();
    injectee._settingsApi = _settingsApi.get();
    injectee._configurationApi = _configurationApi.get();
    injectee._analyticsApi = _analyticsApi.get();
    // The inherited field is injected last. JsApiMediator's constructor runs this whole method
    // through the application graph before LibraryApiMediator's constructor registers the
    // services.
    supertype.injectMembers(injectee);
  }
}
