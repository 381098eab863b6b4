package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Class AuthenticationApi$$InjectAdapter.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi>
        implements
        MembersInjector<AuthenticationApi>, Provider<AuthenticationApi>
{
    
    /** The authentication provider. */
    private Binding<AuthenticationProvider> authenticationProvider;
    
    /** The supertype. */
    private Binding<JsApiService> supertype;

    /**
     * Instantiates a new authentication api$ inject adapter.
     */
    public AuthenticationApi$$InjectAdapter()
    {
        // The provision key is the class name and the members key has the "members/" prefix. true
        // marks the binding singleton, matching @Singleton on AuthenticationApi.
        super("edu.mirorio.cherrytraining.jsapi.AuthenticationApi",
                "members/edu.mirorio.cherrytraining.jsapi.AuthenticationApi", true,
                AuthenticationApi.class);
    }

    /**
     * Attach.
     *
     * @param linker the linker
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // The string must equal AuthenticationProvider's fully qualified name; the linker resolves
        // bindings by this key, not by the class.
        authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding(
                "edu.mirorio.cherrytraining.auth.AuthenticationProvider", AuthenticationApi.class);
        // Superclass member binding, so JsApiService's injected fields are filled in. false/true
        // relax the linker's checks for it.
        supertype = (Binding<JsApiService>) linker.requestBinding(
                "members/edu.mirorio.cherrytraining.jsapi.JsApiService", AuthenticationApi.class,
                false, true);
    }

    /**
     * Gets the dependencies.
     *
     * @param getBindings the get bindings
     * @param injectMembersBindings the inject members bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // The provider is needed to construct the object; the superclass binding is needed only to
        // inject members afterwards.
        getBindings.add(authenticationProvider);
        injectMembersBindings.add(supertype);
    }

    /**
     * Gets the.
     *
     * @return the authentication api
     */
    @Override
    public AuthenticationApi get()
    {
        // Constructs with the resolved provider, then injects superclass members. The order
        // matters because injection needs an existing instance.
        AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
        injectMembers(result);
        return result;
    }

    /**
     * Inject members.
     *
     * @param object the object
     */
    @Override
    public void injectMembers(AuthenticationApi object)
    {
        supertype.injectMembers(object);
    }
}
