package edu.mirorio.cherrytraining.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

/**
 * The Class AnalyticsApi$$InjectAdapter.
 */
public final class AnalyticsApi$$InjectAdapter
        extends
        Binding<AnalyticsApi>
        implements
        MembersInjector<AnalyticsApi>, Provider<AnalyticsApi>
{
    
    /** The tracker service. */
    private Binding<TrackerService> trackerService;
    
    /** The supertype. */
    private Binding<JsApiService> supertype;

    /**
     * Instantiates a new analytics api$ inject adapter.
     */
    public AnalyticsApi$$InjectAdapter()
    {
        // The first key is for provision and the "members/" key is for member injection. true
        // marks the binding singleton, matching @Singleton on AnalyticsApi.
        super("edu.mirorio.cherrytraining.jsapi.AnalyticsApi",
                "members/edu.mirorio.cherrytraining.jsapi.AnalyticsApi", true,
                AnalyticsApi.class);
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
        // The key must be TrackerService's fully qualified name, so moving or renaming that class
        // requires updating this string.
        trackerService = (Binding<TrackerService>) linker.requestBinding(
                "edu.mirorio.cherrytraining.analytics.TrackerService",
                AnalyticsApi.class);
        // Requests JsApiService's member binding so fields declared in the superclass get
        // injected. The trailing false/true relax the linker's checks for it.
        supertype = (Binding<JsApiService>) linker.requestBinding(
                "members/edu.mirorio.cherrytraining.jsapi.JsApiService",
                AnalyticsApi.class, false, true);
    }

    /**
     * Gets the dependencies.
     *
     * @param getBindings the get bindings
     * @param injectMembersBindings the inject members bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(trackerService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Gets the.
     *
     * @return the analytics api
     */
    @Override
    public AnalyticsApi get()
    {
        // The constructor runs first and superclass members are injected after. The instance is
        // not fully set up until injectMembers returns.
        AnalyticsApi result = new AnalyticsApi(trackerService.get());
        injectMembers(result);
        return result;
    }

    /**
     * Inject members.
     *
     * @param object the object
     */
    @Override
    public void injectMembers(AnalyticsApi object)
    {
        supertype.injectMembers(object);
    }
}
