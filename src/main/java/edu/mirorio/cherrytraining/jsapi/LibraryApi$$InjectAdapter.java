/*
 * Lets Dagger construct and inject LibraryApi: attach resolves the LibraryModel binding and
 * FolioApiService's members binding, and get builds the object with the model and then injects the
 * inherited members. getDependencies reports the model as a construction dependency and the
 * supertype as a members dependency.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.library.model.LibraryModel;

import java.util.Set;

import javax.inject.Provider;

public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi>
    implements Provider<LibraryApi>, MembersInjector<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching LibraryApi's @Singleton, so every
    // injection point shares one instance.
    super("edu.mirorio.cherrytraining.jsapi.LibraryApi", "members/edu.mirorio.cherrytraining.jsapi.LibraryApi", true, LibraryApi.class);
  }

  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("edu.mirorio.cherrytraining.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/edu.mirorio.cherrytraining.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  @Override
  public LibraryApi get() {
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

}
