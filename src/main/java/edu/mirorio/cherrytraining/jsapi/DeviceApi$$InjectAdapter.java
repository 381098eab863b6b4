/*
 * Lets the dependency graph create DeviceApi. attach resolves bindings for DeviceUtils,
 * NetworkUtils, PurchasingServiceFactory and the JsApiService members, and getDependencies reports
 * them. get passes the first three to the constructor in that order and then injects the
 * superclass members. attach must come first, because every binding field is null until it runs.
 */
package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.purchasing.PurchasingServiceFactory;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi>
        implements
        MembersInjector<DeviceApi>, Provider<DeviceApi>
{
    
    /** The device utils. */
    private Binding<DeviceUtils> deviceUtils;
    
    /** The network utils. */
    private Binding<NetworkUtils> networkUtils;
    
    /** The purchasing service factory. */
    private Binding<PurchasingServiceFactory> purchasingServiceFactory;
    
    /** The supertype. */
    private Binding<JsApiService> supertype;

    public DeviceApi$$InjectAdapter()
    {
        // The true flag marks the binding as a singleton, in line with the @Singleton annotation
        // on DeviceApi.
        super("edu.mirorio.cherrytraining.jsapi.DeviceApi",
                "members/edu.mirorio.cherrytraining.jsapi.DeviceApi", true, DeviceApi.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
                "edu.mirorio.cherrytraining.utils.DeviceUtils", DeviceApi.class);
        networkUtils = (Binding<NetworkUtils>) linker.requestBinding(
                "edu.mirorio.cherrytraining.utils.NetworkUtils", DeviceApi.class);
        purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding(
                "edu.mirorio.cherrytraining.purchasing.PurchasingServiceFactory",
                DeviceApi.class);
        // The "members/" key requests only member injection for the JsApiService part.
        supertype = (Binding<JsApiService>) linker.requestBinding(
                "members/edu.mirorio.cherrytraining.jsapi.JsApiService", DeviceApi.class, false,
                true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(deviceUtils);
        getBindings.add(networkUtils);
        getBindings.add(purchasingServiceFactory);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DeviceApi get()
    {
        // The argument order must match the DeviceApi constructor: device utils, network utils,
        // then the purchasing factory.
        DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(),
                purchasingServiceFactory.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeviceApi object)
    {
        supertype.injectMembers(object);
    }
}
