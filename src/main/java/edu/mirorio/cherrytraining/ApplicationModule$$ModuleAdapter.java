/*
 * Registers ApplicationModule with the Dagger 1 graph. It lists the member-injection keys and
 * static-injection classes the module declares, creates the module when the graph needs one, and
 * fills the graph's binding map with one Binding per @Provides method. Each nested Binding keeps
 * the module it was given and answers get() by calling the matching provide method. The two
 * bindings whose provide method takes a parameter first resolve that parameter's binding in
 * attach, report it from getDependencies and read it on every get(). The key strings and singleton
 * flags here must stay in step with ApplicationModule's annotations and method signatures.
 */
package edu.mirorio.cherrytraining;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.content.overlays.AnimatorSetFactory;
import edu.mirorio.cherrytraining.folioview.controller.FolioViewUtils;
import edu.mirorio.cherrytraining.image.BitmapFactory;
import edu.mirorio.cherrytraining.library.operation.BaseFolioDownload;
import edu.mirorio.cherrytraining.library.operation.BaseSectionDownload;
import edu.mirorio.cherrytraining.library.operation.DownloadManager;
import edu.mirorio.cherrytraining.library.operation.FolioArchive;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.OtherFolioPart;
import edu.mirorio.cherrytraining.model.Section;
import edu.mirorio.cherrytraining.model.Subscription;
import edu.mirorio.cherrytraining.pdf.MuPdfLibrary;
import edu.mirorio.cherrytraining.persistence.ApplicationOpenHelper;
import edu.mirorio.cherrytraining.signal.collection.SignalingArrayList;
import edu.mirorio.cherrytraining.signal.collection.SignalingHashMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * ModuleAdapter for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule>
{
	/**
	 * Member-injection keys, one for each class in the module's injects list, in the same order.
	 * Each key is the class's binary name after the "members/" prefix that Dagger 1 uses for
	 * members keys, so nested classes keep the '$' form, as in
	 * OverlayActionTasks$OpenLinkActionTask. The graph accepts an inject request only for a class
	 * whose key appears in a module's list. The string concatenations only split long names across
	 * lines and do not change any key.
	 */
	private static final String[] INJECTS = {"members/edu.mirorio.cherrytraining.utils.ActivityLifecycleService",
	                                         "members/edu.mirorio.cherrytraining.utils.AlertUtils",
	                                         "members/edu.mirorio.cherrytraining.analytics" +
	                                         ".AnalyticsAppStartCloseMonitor",
	                                         "members/edu.mirorio.cherrytraining.jsapi.AnalyticsApi",
	                                         "members/edu.mirorio.cherrytraining.analytics" +
	                                         ".AnalyticsFolioController",
	                                         "members/edu.mirorio.cherrytraining.analytics" +
	                                         ".AnalyticsOverlayTrackingMonitor",
	                                         "members/edu.mirorio.cherrytraining.persistence" +
	                                         ".ApplicationOpenHelper",
	                                         "members/edu.mirorio.cherrytraining.model.Article",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".ArticleContentViewController",
	                                         "members/edu.mirorio.cherrytraining.folioview.view.ArticleInfoView",
	                                         "members/edu.mirorio.cherrytraining.library.operation.ArticleParse",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".ArticleViewController",
	                                         "members/edu.mirorio.cherrytraining.content.AssetView",
	                                         "members/edu.mirorio.cherrytraining.auth.AuthenticationFragment",
	                                         "members/edu.mirorio.cherrytraining.auth.AuthenticationHandler",
	                                         "members/edu.mirorio.cherrytraining.auth" +
	                                         ".AuthenticationHandlerFactory",
	                                         "members/edu.mirorio.cherrytraining.auth.AuthProgressDialogFactory",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".BackgroundAudioService",
	                                         "members/edu.mirorio.cherrytraining.utils.concurrent" +
	                                         ".BackgroundExecutor",
	                                         "members/edu.mirorio.cherrytraining.image.BitmapFactory",
	                                         "members/edu.mirorio.cherrytraining.image.BitmapPool",
	                                         "members/edu.mirorio.cherrytraining.utils.BitmapUtils",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".ButtonOverlayView",
	                                         "members/edu.mirorio.cherrytraining.configuration.SettingsService",
	                                         "members/edu.mirorio.cherrytraining.content.ContentFactory",
	                                         "members/edu.mirorio.cherrytraining.content.delegates" +
	                                         ".ContentLifecycleDelegateFactory",
	                                         "members/edu.mirorio.cherrytraining.folioview.model" +
	                                         ".ContentViewModel",
	                                         "members/edu.mirorio.cherrytraining.library.CoverGridView",
	                                         "members/edu.mirorio.cherrytraining.library.CoverView",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".CrossfadeOverlayView",
	                                         "members/edu.mirorio.cherrytraining.content.CrossfadeView",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".CustomVideoControls",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".CustomVideoView",
	                                         "members/edu.mirorio.cherrytraining.jsapi.DeviceApi",
	                                         "members/edu.mirorio.cherrytraining.jsapi.ConfigurationApi",
	                                         "members/edu.mirorio.cherrytraining.utils.DeviceUtils",
	                                         "members/edu.mirorio.cherrytraining.jsapi.DialogApi",
	                                         "members/edu.mirorio.cherrytraining.entitlement" +
	                                         ".DirectEntitlementParser",
	                                         "members/edu.mirorio.cherrytraining.entitlement" +
	                                         ".DirectEntitlementService",
	                                         "members/edu.mirorio.cherrytraining.distribution.DistributionService",
	                                         "members/edu.mirorio.cherrytraining.webview.DpsAbstractWebView",
	                                         "members/edu.mirorio.cherrytraining.webview.DpsWebViewClient",
	                                         "members/edu.mirorio.cherrytraining.webview" +
	                                         ".DpsWebViewGestureListener",
	                                         "members/edu.mirorio.cherrytraining.webview" +
	                                         ".DpsWebViewJavascriptInterface",
	                                         "members/edu.mirorio.cherrytraining.library" +
	                                         ".EntitlementBannerView",
	                                         "members/edu.mirorio.cherrytraining.entitlement" +
	                                         ".EntitlementService",
	                                         "members/edu.mirorio.cherrytraining.entitlement" +
	                                         ".EntitlementXmlParser",
	                                         "members/edu.mirorio.cherrytraining.utils.ExternalIntentHandler",
	                                         "members/edu.mirorio.cherrytraining.utils.FileUtils",
	                                         "members/edu.mirorio.cherrytraining.model.Folio",
	                                         "members/edu.mirorio.cherrytraining.folioview.FolioActivity",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".FolioArchive",
	                                         "members/edu.mirorio.cherrytraining.utils" +
	                                         ".FolioDescriptorUtils",
	                                         "members/edu.mirorio.cherrytraining.model.FolioFactory",
	                                         "members/edu.mirorio.cherrytraining.jsapi.FolioDataApi",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".FolioDownload",
	                                         "members/edu.mirorio.cherrytraining.library.FolioOpenController",
	                                         "members/edu.mirorio.cherrytraining.library.operation.FolioParse",
	                                         "members/edu.mirorio.cherrytraining.library.preview" +
	                                         ".FolioPreviewProvider",
	                                         "members/edu.mirorio.cherrytraining.library.preview" +
	                                         ".FolioPreviewProviderDependencyFactory",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".FolioPurchase",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".FolioUpdate",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".FolioViewController",
	                                         "members/edu.mirorio.cherrytraining.folioview.model.FolioViewModel",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".FolioViewUtils",
	                                         "members/edu.mirorio.cherrytraining.foliomodel.parser" +
	                                         ".FolioXmlReader",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".GetFolioInfo",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".FullscreenCustomVideoControls",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".FullscreenVideoActivity",
	                                         "members/edu.mirorio.cherrytraining.HtmlLibraryFragment",
	                                         "members/edu.mirorio.cherrytraining.library.HtmlLibraryView",
	                                         "members/edu.mirorio.cherrytraining.content.HtmlAssetView",
	                                         "members/edu.mirorio.cherrytraining.net.HttpUrlConnectionFactory",
	                                         "members/edu.mirorio.cherrytraining.utils.HttpUtils",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".ImageOverlayView",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".ImagePanOverlayView",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".ImageSequenceOverlayView",
	                                         "members/edu.mirorio.cherrytraining.webview" +
	                                         ".JavascriptEventToViewerGesture",
	                                         "members/edu.mirorio.cherrytraining.jsapi.JsApiMediator",
	                                         "members/edu.mirorio.cherrytraining.utils.JsonUtils",
	                                         "members/edu.mirorio.cherrytraining.LibraryActivity",
	                                         "members/edu.mirorio.cherrytraining.jsapi.LibraryApi",
	                                         "members/edu.mirorio.cherrytraining.jsapi.LibraryApiMediator",
	                                         "members/edu.mirorio.cherrytraining.library.model.LibraryModel",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".LibraryUpdate",
	                                         "members/edu.mirorio.cherrytraining.library.model" +
	                                         ".LibraryViewModel",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".LoadPreview",
	                                         "members/edu.mirorio.cherrytraining.logging.LoggingService",
	                                         "members/edu.mirorio.cherrytraining.content.MediaPlaybackManager",
	                                         "members/edu.mirorio.cherrytraining.utils.MediaUtils",
	                                         "members/edu.mirorio.cherrytraining.content.MemoryManager",
	                                         "members/edu.mirorio.cherrytraining.persistence" +
	                                         ".ModelObjectCache",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".MultiStateOverlayView",
	                                         "members/edu.mirorio.cherrytraining.NativeLibraryFragment",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".NavigationController",
	                                         "members/edu.mirorio.cherrytraining.utils.NetworkUtils",
	                                         "members/edu.mirorio.cherrytraining.utils.NotificationHelper",
	                                         "members/edu.mirorio.cherrytraining.analytics.OmnitureTracker",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".OperationFactory",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".OperationManager",
	                                         "members/edu.mirorio.cherrytraining.model.OtherFolioPart",
	                                         "members/edu.mirorio.cherrytraining.content.overlays.binding" +
	                                         ".OverlayActionTasks$OpenLinkActionTask",
	                                         "members/edu.mirorio.cherrytraining.content.overlays.binding" +
	                                         ".OverlayActionTasks$ParallelActionTask",
	                                         "members/edu.mirorio.cherrytraining.content.overlays.binding" +
	                                         ".OverlayBindingActionService",
	                                         "members/edu.mirorio.cherrytraining.analytics.overlays" +
	                                         ".OverlayStartTracker",
	                                         "members/edu.mirorio.cherrytraining.analytics.overlays" +
	                                         ".OverlayTracker",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".PartDownload",
	                                         "members/edu.mirorio.cherrytraining.pdf.PdfManager",
	                                         "members/edu.mirorio.cherrytraining.persistence" +
	                                         ".PersistenceManager",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".PersistenceUtils",
	                                         "members/edu.mirorio.cherrytraining.library" +
	                                         ".PreviewCachingStrategyFactory",
	                                         "members/edu.mirorio.cherrytraining.utils.PreferencesService",
	                                         "members/edu.mirorio.cherrytraining.purchasing" +
	                                         ".PurchasingServiceFactory",
	                                         "members/edu.mirorio.cherrytraining.jsapi.ReadingApi",
	                                         "members/edu.mirorio.cherrytraining.jsapi.ReadingApiMediator",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".RegisterReceipt",
	                                         "members/edu.mirorio.cherrytraining.content.RendererFactory",
	                                         "members/edu.mirorio.cherrytraining.utils.RenditionUtils",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".ScrollableFrameOverlayView",
	                                         "members/edu.mirorio.cherrytraining.utils.factories" +
	                                         ".ScrollerFactory",
	                                         "members/edu.mirorio.cherrytraining.folioview.view.ScrollView2D",
	                                         "members/edu.mirorio.cherrytraining.placeholder" +
	                                         ".SdcardBrowserActivity",
	                                         "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
	                                         "members/edu.mirorio.cherrytraining.model.Section",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".SectionDownload",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".SectionUpdate",
	                                         "members/edu.mirorio.cherrytraining.library.settings" +
	                                         ".SettingsActivity",
	                                         "members/edu.mirorio.cherrytraining.jsapi.SettingsApi",
	                                         "members/edu.mirorio.cherrytraining.library.settings" +
	                                         ".SettingsFragment",
	                                         "members/edu.mirorio.cherrytraining.utils.SharedPreferencesFactory",
	                                         "members/edu.mirorio.cherrytraining.signal.SignalFactory",
	                                         "members/edu.mirorio.cherrytraining.library.operation.SignIn",
	                                         "members/edu.mirorio.cherrytraining.library.operation.SignOut",
	                                         "members/edu.mirorio.cherrytraining.utils.StorageLocation",
	                                         "members/edu.mirorio.cherrytraining.utils.StorageLocationFactory",
	                                         "members/edu.mirorio.cherrytraining.library.settings" +
	                                         ".StorageSelectorFragment",
	                                         "members/com.nostra13.universalimageloader.utils.StorageUtils",
	                                         "members/edu.mirorio.cherrytraining.webview.InAppBrowserFragment",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".SlideshowAnimator",
	                                         "members/edu.mirorio.cherrytraining.library.operation" +
	                                         ".StackDownloadManager",
	                                         "members/edu.mirorio.cherrytraining.utils.factories" +
	                                         ".StreamFactory",
	                                         "members/edu.mirorio.cherrytraining.model.Subscription",
	                                         "members/edu.mirorio.cherrytraining.library.operation.Subscribe",
	                                         "members/edu.mirorio.cherrytraining.jsapi.TransactionApi",
	                                         "members/edu.mirorio.cherrytraining.utils.concurrent" +
	                                         ".ThreadUtils",
	                                         "members/edu.mirorio.cherrytraining.folioview.toc" +
	                                         ".TocListAdapter",
	                                         "members/edu.mirorio.cherrytraining.folioview.toc.TocListView",
	                                         "members/edu.mirorio.cherrytraining.folioview.toc" +
	                                         ".TocListItemView",
	                                         "members/edu.mirorio.cherrytraining.analytics.TrackerService",
	                                         "members/edu.mirorio.cherrytraining.analytics" +
	                                         ".TrackerServiceUtils",
	                                         "members/android.support.v4.util.TimeUtils",
	                                         "members/edu.mirorio.cherrytraining.persistence" +
	                                         ".UpgradeHelper",
	                                         "members/edu.mirorio.cherrytraining.analytics.overlays" +
	                                         ".VideoOverlayTracker",
	                                         "members/edu.mirorio.cherrytraining.content.overlays" +
	                                         ".VideoOverlayView",
	                                         "members/edu.mirorio.cherrytraining.folioview.model" +
	                                         ".VideoOverlayViewModel",
	                                         "members/edu.mirorio.cherrytraining.folioview.controller" +
	                                         ".ViewControllerFactory",
	                                         "members/com.adobe.dps.sdk.ViewerSdkService",
	                                         "members/edu.mirorio.cherrytraining.utils.factories.ViewFactory",
	                                         "members/edu.mirorio.cherrytraining.library.operation.ViewFolio",
	                                         "members/edu.mirorio.cherrytraining.content.overlays.web" +
	                                         ".WebOverlayView",
	                                         "members/edu.mirorio.cherrytraining.WebViewActivity",
	                                         "members/edu.mirorio.cherrytraining.web.WebViewUtils"};

	/**
	 * Classes whose static injected fields the graph fills when static injection is run on it.
	 * There are fourteen entries, from BitmapFactory through ARApp, and they follow the order of
	 * the module's staticInjections list.
	 */
	private static final Class<?>[] STATIC_INJECTIONS = {BitmapFactory.class, FolioViewUtils.class,
	                                                     BaseFolioDownload.class, BaseSectionDownload.class,
	                                                     FolioArchive.class, Article.class, Folio.class,
	                                                     MuPdfLibrary.class, OtherFolioPart.class, Section.class,
	                                                     SignalingHashMap.class, SignalingArrayList.class,
	                                                     Subscription.class, ARApp.class};

	/**
	 * Empty because the module includes no other modules, so linking this adapter brings in no
	 * further adapters.
	 */
	private static final Class<?>[] INCLUDES = {};

	/**
	 * Dagger creates the adapter with no arguments, so everything it needs to describe the module
	 * comes from the static arrays above.
	 */
	public ApplicationModule$$ModuleAdapter()
	{
		// Passes the key and class lists with three flags. The first false means the module does
		// not override other bindings. The two true values mark it complete and library, which
		// matches @Module(library = true) with the default complete setting. Library mode keeps
		// graph validation from rejecting provide bindings that nothing injects.
		super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}

	/**
	 * Called when Dagger needs a module instance of its own. It uses the no-argument constructor,
	 * so a module made here has nothing in _app. The providers that return or read _app therefore
	 * rely on the graph being built from an instance made with the application.
	 */
	@Override protected ApplicationModule newModule()
	{
		return new ApplicationModule();
	}

	@Override public void getBindings(Map<String, Binding<?>> map)
	{
		// The Application, MainApplication and Context entries all end in methods that return the
		// same _app object. They use three keys so that each of those types can be injected on its
		// own.
		map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
		map.put("edu.mirorio.cherrytraining.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
		map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
		// The graph binding hands out the graph the application holds, so injected classes can
		// look up further objects by class at run time.
		map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
		map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
		// The open-helper binding is the first in this map with a dependency: it needs the Context
		// entry registered above to build its result.
		map.put("edu.mirorio.cherrytraining.persistence.ApplicationOpenHelper", new
				ProvidesApplicationOpenHelperProvidesAdapter(module));
		map.put("edu.mirorio.cherrytraining.library.operation.DownloadManager", new
				ProvideDownloadManagerProvidesAdapter(module));
		map.put("edu.mirorio.cherrytraining.content.overlays.AnimatorSetFactory", new
				ProvideAnimatorSetFactoryProvidesAdapter(module));
		map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
		// The authentication binding depends on a SettingsService binding that this map does not
		// supply, so the linker has to find that binding elsewhere in the graph.
		map.put("edu.mirorio.cherrytraining.auth.AuthenticationProvider", new
				ProvideAuthenticationProviderProvidesAdapter(module));
		map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
		// The executor is keyed by the ScheduledExecutorService interface, so injection points
		// must ask for that type rather than a concrete pool class.
		map.put("java.util.concurrent.ScheduledExecutorService", new
				ProvideScheduledExecutorProvidesAdapter(module));
	}

	/**
	 * Provides an application.
	 */
	public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
			implements Provider<Application>
	{
		/**
		 * Module instance whose provideApplication is called on each get(). It is set once by the
		 * constructor.
		 */
		private final ApplicationModule module;

		public ProvideApplicationProvidesAdapter(ApplicationModule module)
		{
			// Arguments are the provide key, no members key, singleton false and the provide
			// method named as the requester for error messages. The singleton flag is false
			// because the module method carries no @Singleton, so the graph calls get() for each
			// request. Each call still returns the same _app.
			super("android.app.Application", null, false,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideApplication()");
			this.module = module;
			// Marks the binding as part of a library module, so the graph does not flag it when no
			// class injects an Application.
			setLibrary(true);
		}

		@Override public Application get()
		{
			// Returns whatever _app holds, which is null for a module built by newModule.
			return module.provideApplication();
		}
	}

	/**
	 * Provides a main application.
	 */
	public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
			implements Provider<MainApplication>
	{
		/**
		 * Module whose provideMainApplication answers every request for the concrete application
		 * type.
		 */
		private final ApplicationModule module;

		public ProvideMainApplicationProvidesAdapter(ApplicationModule module)
		{
			// Same arrangement as the Application binding, with MainApplication as both the key
			// and the type handed out. It is also non-singleton and library.
			super("edu.mirorio.cherrytraining.MainApplication", null, false,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideMainApplication()");
			this.module = module;
			setLibrary(true);
		}

		@Override public MainApplication get()
		{
			// Gives back the concrete application, so code that needs MainApplication's own
			// methods, such as getApplicationGraph, can ask for it without a cast.
			return module.provideMainApplication();
		}
	}

	/**
	 * Provides a context.
	 */
	public static final class ProvideContextProvidesAdapter extends Binding<Context>
			implements Provider<Context>
	{
		/**
		 * Module whose provideContext supplies the Context that other bindings, including the open
		 * helper's, depend on.
		 */
		private final ApplicationModule module;

		public ProvideContextProvidesAdapter(ApplicationModule module)
		{
			// Registered under android.content.Context.
			// ProvidesApplicationOpenHelperProvidesAdapter asks the linker for this same key in
			// its attach method.
			super("android.content.Context", null, false,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideContext()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Context get()
		{
			// Resolves to the application object, so every injected Context is application-scoped.
			return module.provideContext();
		}
	}

	/**
	 * Provides an object graph.
	 */
	public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
			implements Provider<ObjectGraph>
	{
		/**
		 * Module whose provideGraph is asked for the graph on each request.
		 */
		private final ApplicationModule module;

		public ProvideGraphProvidesAdapter(ApplicationModule module)
		{
			// Not a singleton, and the module reads the graph from the application on every call.
			// Callers therefore get whatever graph the application returns at the time they are
			// injected.
			super("dagger.ObjectGraph", null, false, "edu.mirorio.cherrytraining.ApplicationModule.provideGraph()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ObjectGraph get()
		{
			// Calls getApplicationGraph on _app, which throws a NullPointerException when _app was
			// never set.
			return module.provideGraph();
		}
	}

	/**
	 * Provides resources.
	 */
	public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
			implements Provider<Resources>
	{
		/**
		 * Module whose provideResources is called for each Resources request.
		 */
		private final ApplicationModule module;

		public ProvideResourcesProvidesAdapter(ApplicationModule module)
		{
			// Non-singleton, so nothing is cached here: each request goes back to the application
			// for its Resources.
			super("android.content.res.Resources", null, false,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideResources()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Resources get()
		{
			// Delegates to the module, which calls getResources on _app.
			return module.provideResources();
		}
	}

	/**
	 * Provides a database connection.
	 */
	public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
			implements Provider<ApplicationOpenHelper>
	{
		/**
		 * Context binding supplied by the linker in attach. It stays null until attach runs, so
		 * get() depends on the linker having attached this binding first.
		 */
		private Binding<Context> appContext;
		/**
		 * Module whose providesApplicationOpenHelper receives the resolved Context on each get().
		 */
		private final ApplicationModule module;

		public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module)
		{
			// The singleton flag is true, matching @Singleton on the module method. The graph
			// therefore calls get() once and hands the same helper to every later request.
			super("edu.mirorio.cherrytraining.persistence.ApplicationOpenHelper", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.providesApplicationOpenHelper()");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * The linker calls this while linking the graph. Requesting the Context key with
		 * ApplicationModule as the requester means a missing binding is reported as needed by this
		 * module.
		 */
		@SuppressWarnings("unchecked") @Override public void attach(Linker linker)
		{
			// The unchecked cast is needed because requestBinding returns a wildcard Binding. The
			// key string fixes the type at run time.
			appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
		}

		/**
		 * Tells graph validation that this binding needs the Context binding. Only the provision
		 * dependency is reported; the second set, for member-injection dependencies, is left
		 * empty.
		 */
		@Override public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectBindings)
		{
			// Without this entry, validation would not see that the helper needs a Context and
			// could not report a missing one.
			bindings.add(appContext);
		}

		@Override public ApplicationOpenHelper get()
		{
			// Reads the Context binding's current value and passes it to the module method, which
			// obtains the helper through ORMLite and injects its fields.
			return module.providesApplicationOpenHelper(appContext.get());
		}
	}

	/**
	 * Provides a download manager.
	 */
	public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
			implements Provider<DownloadManager>
	{
		/**
		 * Module whose provideDownloadManager builds the shared download manager.
		 */
		private final ApplicationModule module;

		public ProvideDownloadManagerProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so the one StackDownloadManager the module creates is shared by every
			// injection point of DownloadManager.
			super("edu.mirorio.cherrytraining.library.operation.DownloadManager", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideDownloadManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public DownloadManager get()
		{
			// Runs once, because the graph keeps the first result of a singleton binding.
			return module.provideDownloadManager();
		}
	}

	/**
	 * Provides an animator set factory.
	 */
	public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
			implements Provider<AnimatorSetFactory>
	{
		/**
		 * Module whose provideAnimatorSetFactory creates the factory.
		 */
		private final ApplicationModule module;

		public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so all overlays that inject AnimatorSetFactory share a single factory
			// object.
			super("edu.mirorio.cherrytraining.content.overlays.AnimatorSetFactory", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideAnimatorSetFactory()");
			this.module = module;
			setLibrary(true);
		}

		@Override public AnimatorSetFactory get()
		{
			// Takes no dependencies, so this binding needs no attach or getDependencies override.
			return module.provideAnimatorSetFactory();
		}
	}

	/**
	 * Provides a connectivity manager.
	 */
	public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
			implements Provider<ConnectivityManager>
	{
		/**
		 * Module whose provideConnectivityManager looks up the system service.
		 */
		private final ApplicationModule module;

		public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so the system service lookup happens once and the graph keeps that
			// manager.
			super("android.net.ConnectivityManager", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideConnectivityManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ConnectivityManager get()
		{
			// The module reads the service through MainApplication's static context, so this
			// binding works even when _app is unset.
			return module.provideConnectivityManager();
		}
	}

	/**
	 * Provides an authentication provider.
	 */
	public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
			implements Provider<AuthenticationProvider>
	{
		/**
		 * Module whose provideAuthenticationProvider makes the choice between the two provider
		 * implementations.
		 */
		private final ApplicationModule module;
		/**
		 * SettingsService binding filled in by attach. The module uses its value to decide which
		 * authentication implementation to return.
		 */
		private Binding<SettingsService> settingsService;

		public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so the implementation chosen on the first request is the one every later
			// request receives.
			super("edu.mirorio.cherrytraining.auth.AuthenticationProvider", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideAuthenticationProvider()");
			this.module = module;
			setLibrary(true);
		}

		@SuppressWarnings("unchecked") @Override public void attach(Linker linker)
		{
			// Requests the binding by the SettingsService class name. The string concatenation
			// only splits the key across lines.
			settingsService = (Binding<SettingsService>) linker.requestBinding("edu.mirorio.cherrytraining" +
			                                                                   ".configuration.SettingsService",
			                                                                   ApplicationModule.class);
		}

		/**
		 * Reports the SettingsService binding so validation checks it exists before any get(). The
		 * member-injection set stays empty.
		 */
		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			// Omitting this entry would hide the dependency from validation, and a missing
			// SettingsService would then surface only when get() is first called.
			getBindings.add(settingsService);
		}

		@Override public AuthenticationProvider get()
		{
			// Because the binding is a singleton, the settings value read on the first get()
			// decides the provider for the rest of the graph's life.
			return module.provideAuthenticationProvider(settingsService.get());
		}
	}

	/**
	 * Provides an image loader.
	 */
	public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
			implements Provider<ImageLoader>
	{
		/**
		 * Module whose provideImageLoader configures and returns the process-wide image loader.
		 */
		private final ApplicationModule module;

		public ProvideImageLoaderProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so the module's configuration and initialisation of the shared
			// ImageLoader run at most once per graph.
			super("com.nostra13.universalimageloader.core.ImageLoader", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideImageLoader()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ImageLoader get()
		{
			// Returns the loader only after the module has initialised it with the configuration
			// built there.
			return module.provideImageLoader();
		}
	}

	/**
	 * Provides a scheduled executor
	 */
	public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
			implements Provider<ScheduledExecutorService>
	{
		/**
		 * Module whose provideScheduledExecutor creates the thread pool.
		 */
		private final ApplicationModule module;

		public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module)
		{
			// Singleton, so every user of ScheduledExecutorService shares one pool instead of
			// starting six new threads per request.
			super("java.util.concurrent.ScheduledExecutorService", null, true,
			      "edu.mirorio.cherrytraining.ApplicationModule.provideScheduledExecutor()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ScheduledExecutorService get()
		{
			// The pool is created on the first request, not when the graph is built.
			return module.provideScheduledExecutor();
		}
	}
}
