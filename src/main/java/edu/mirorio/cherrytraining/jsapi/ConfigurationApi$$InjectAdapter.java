/*
 * Lets the dependency graph build ConfigurationApi. attach looks up bindings for DeviceUtils,
 * ExternalIntentHandler and the JsApiService members, and getDependencies reports them. get calls
 * the constructor with the first two and then fills JsApiService's injected members. attach has to
 * run before get or injectMembers, since the binding fields stay null until then.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.ExternalIntentHandler;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Class ConfigurationApi$$InjectAdapter.
 */
public final class ConfigurationApi$$InjectAdapter
        extends
        Binding<ConfigurationApi>
        implements
        MembersInjector<ConfigurationApi>, Provider<ConfigurationApi>
{

    /** The device utils. */
    private Binding<DeviceUtils> deviceUtils;

    /** The external intent handler. */
    private Binding<ExternalIntentHandler> externalIntentHandler;

    /** The supertype. */
    private Binding<JsApiService> supertype;

    public ConfigurationApi$$InjectAdapter()
    {
        // The false flag marks the binding as not a singleton, which matches the unannotated
        // ConfigurationApi, so each get builds a new instance.
        super("edu.mirorio.cherrytraining.jsapi.ConfigurationApi",
                "members/edu.mirorio.cherrytraining.jsapi.ConfigurationApi", false,
                ConfigurationApi.class);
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
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
                "edu.mirorio.cherrytraining.utils.DeviceUtils", ConfigurationApi.class);
      externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding(
              "edu.mirorio.cherrytraining.utils.ExternalIntentHandler",
              ConfigurationApi.class);

      // The "members/" key asks only for member injection of the JsApiService superclass, not for
      // a way to construct one.
      supertype = (Binding<JsApiService>) linker.requestBinding(
              "members/edu.mirorio.cherrytraining.jsapi.JsApiService", ConfigurationApi.class,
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
        // Constructor arguments go into getBindings and the superclass member injection into
        // injectMembersBindings, in the same way that get and injectMembers use them.
        getBindings.add(deviceUtils);
        getBindings.add(externalIntentHandler);
        injectMembersBindings.add(supertype);
    }

    /**
     * Gets the.
     *
     * @return the configuration api
     */
    @Override
    public ConfigurationApi get()
    {
        ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
        // Member injection runs after construction, so the injected JsApiService fields are not
        // yet set while the constructor runs.
        injectMembers(result);
        return result;
    }

    /**
     * Inject members.
     *
     * @param object the object
     */
    @Override
    public void injectMembers(ConfigurationApi object)
    {
        supertype.injectMembers(object);
    }
}
