/*
 * Lets the Dagger object graph build PreviewCachingStrategyFactory. attach looks up the
 * FolioPreviewProvider binding by its key, and getDependencies reports it as a field dependency.
 * get then calls the no-argument constructor and fills the field through injectMembers. attach
 * must run before get or injectMembers, because both read the binding it stores.
 */
package edu.mirorio.cherrytraining.library;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.library.preview.FolioPreviewProvider;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing:
 * <ul>
 * <li>an injectable constructor for {@link PreviewCachingStrategyFactory}.</li>
 * <li>fields and methods injected into {@link PreviewCachingStrategyFactory}.</li>
 * </ul>
 */
public final class PreviewCachingStrategyFactory$$InjectAdapter extends Binding<PreviewCachingStrategyFactory> implements MembersInjector<PreviewCachingStrategyFactory>, Provider<PreviewCachingStrategyFactory> {
  private Binding<FolioPreviewProvider> _folioPreviewProvider;

  public PreviewCachingStrategyFactory$$InjectAdapter() {
    // The first key provides the type and the members/ key injects its fields alone; true marks
    // the binding as a singleton, matching @Singleton on the class.
    super("edu.mirorio.cherrytraining.library.PreviewCachingStrategyFactory", "members/edu.mirorio.cherrytraining.library.PreviewCachingStrategyFactory", true, PreviewCachingStrategyFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    _folioPreviewProvider = (Binding<FolioPreviewProvider>) linker.requestBinding("edu.mirorio.cherrytraining.library.preview.FolioPreviewProvider", PreviewCachingStrategyFactory.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings gets nothing because the constructor takes no arguments; the one dependency
    // serves only the field.
    injectMembersBindings.add(_folioPreviewProvider);
  }

  @Override
  public PreviewCachingStrategyFactory get() {
    PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreviewCachingStrategyFactory object) {
    object._folioPreviewProvider = _folioPreviewProvider.get();
  }
}
