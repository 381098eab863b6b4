/*
 * Supplies Dagger with member injection for JsApiMediator: attach resolves the ThreadUtils binding
 * from the linker, getDependencies reports it as a members dependency, and injectMembers copies
 * the resolved instance into the mediator's field.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.util.Set;

public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
    implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    super(null, "members/edu.mirorio.cherrytraining.jsapi.JsApiMediator", 
        false, 
        JsApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(JsApiMediator injectee) {
    // The linker must have called attach first, or _threadUtils is still null here.
    injectee._threadUtils = _threadUtils.get();
  }
}
