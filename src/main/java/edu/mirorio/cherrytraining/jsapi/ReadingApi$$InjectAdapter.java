/*
 * Lets Dagger construct and inject ReadingApi: attach resolves FolioViewModel and
 * FolioApiService's members binding, and get passes the view model to the constructor before
 * injecting inherited members. getDependencies separates the construction dependency from the
 * members dependency.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;

import java.util.Set;

import javax.inject.Provider;

public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
    implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Both a provide key and a members key are given. The true flag marks the binding as a
    // singleton to match ReadingApi's @Singleton, so every injection shares one instance.
    super("edu.mirorio.cherrytraining.jsapi.ReadingApi", "members/edu.mirorio.cherrytraining.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/edu.mirorio.cherrytraining.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override
  public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

}
