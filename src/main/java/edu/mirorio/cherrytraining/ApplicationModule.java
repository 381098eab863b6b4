/*
 * Supplies application-wide objects to the Dagger 1 graph: the application itself under three
 * types, its graph and resources, a database helper, and download, animation, network,
 * authentication, image-loading and scheduling services. The @Module annotation lists the classes
 * the graph may member-inject and those whose static fields it fills, and the matching adapter
 * repeats the same lists. Providers marked @Singleton run once per graph, and the others run for
 * each request. Several providers read the _app field, so they rely on the module having been
 * built with the application. Some also call getApplicationGraph on it, so the application must
 * already have its graph.
 */
package edu.mirorio.cherrytraining;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import edu.mirorio.cherrytraining.analytics.AnalyticsAppStartCloseMonitor;
import edu.mirorio.cherrytraining.analytics.AnalyticsFolioController;
import edu.mirorio.cherrytraining.analytics.AnalyticsOverlayTrackingMonitor;
import edu.mirorio.cherrytraining.analytics.OmnitureTracker;
import edu.mirorio.cherrytraining.analytics.TrackerService;
import edu.mirorio.cherrytraining.analytics.TrackerServiceUtils;
import edu.mirorio.cherrytraining.analytics.overlays.OverlayStartTracker;
import edu.mirorio.cherrytraining.analytics.overlays.OverlayTracker;
import edu.mirorio.cherrytraining.analytics.overlays.VideoOverlayTracker;
import edu.mirorio.cherrytraining.auth.AuthProgressDialogFactory;
import edu.mirorio.cherrytraining.auth.AuthenticationFragment;
import edu.mirorio.cherrytraining.auth.AuthenticationHandler;
import edu.mirorio.cherrytraining.auth.AuthenticationHandlerFactory;
import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.content.AssetView;
import edu.mirorio.cherrytraining.content.ContentFactory;
import edu.mirorio.cherrytraining.content.CrossfadeView;
import edu.mirorio.cherrytraining.content.HtmlAssetView;
import edu.mirorio.cherrytraining.content.MediaPlaybackManager;
import edu.mirorio.cherrytraining.content.MemoryManager;
import edu.mirorio.cherrytraining.content.RendererFactory;
import edu.mirorio.cherrytraining.content.delegates.ContentLifecycleDelegateFactory;
import edu.mirorio.cherrytraining.content.overlays.AnimatorSetFactory;
import edu.mirorio.cherrytraining.content.overlays.BackgroundAudioService;
import edu.mirorio.cherrytraining.content.overlays.ButtonOverlayView;
import edu.mirorio.cherrytraining.content.overlays.CrossfadeOverlayView;
import edu.mirorio.cherrytraining.content.overlays.CustomVideoControls;
import edu.mirorio.cherrytraining.content.overlays.CustomVideoView;
import edu.mirorio.cherrytraining.content.overlays.FullscreenCustomVideoControls;
import edu.mirorio.cherrytraining.content.overlays.FullscreenVideoActivity;
import edu.mirorio.cherrytraining.content.overlays.ImageOverlayView;
import edu.mirorio.cherrytraining.content.overlays.ImagePanOverlayView;
import edu.mirorio.cherrytraining.content.overlays.ImageSequenceOverlayView;
import edu.mirorio.cherrytraining.content.overlays.MultiStateOverlayView;
import edu.mirorio.cherrytraining.content.overlays.ScrollableFrameOverlayView;
import edu.mirorio.cherrytraining.content.overlays.SlideshowAnimator;
import edu.mirorio.cherrytraining.content.overlays.VideoOverlayView;
import edu.mirorio.cherrytraining.content.overlays.binding.OverlayActionTasks;
import edu.mirorio.cherrytraining.content.overlays.binding.OverlayBindingActionService;
import edu.mirorio.cherrytraining.content.overlays.web.WebOverlayView;
import edu.mirorio.cherrytraining.distribution.DistributionService;
import edu.mirorio.cherrytraining.entitlement.DirectEntitlementParser;
import edu.mirorio.cherrytraining.entitlement.DirectEntitlementService;
import edu.mirorio.cherrytraining.entitlement.EntitlementService;
import edu.mirorio.cherrytraining.entitlement.EntitlementXmlParser;
import edu.mirorio.cherrytraining.foliomodel.parser.FolioXmlReader;
import edu.mirorio.cherrytraining.folioview.FolioActivity;
import edu.mirorio.cherrytraining.folioview.controller.ArticleContentViewController;
import edu.mirorio.cherrytraining.folioview.controller.ArticleViewController;
import edu.mirorio.cherrytraining.folioview.controller.FolioViewController;
import edu.mirorio.cherrytraining.folioview.controller.FolioViewUtils;
import edu.mirorio.cherrytraining.folioview.controller.NavigationController;
import edu.mirorio.cherrytraining.folioview.controller.ViewControllerFactory;
import edu.mirorio.cherrytraining.folioview.model.ContentViewModel;
import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;
import edu.mirorio.cherrytraining.folioview.model.VideoOverlayViewModel;
import edu.mirorio.cherrytraining.folioview.toc.TocListAdapter;
import edu.mirorio.cherrytraining.folioview.toc.TocListItemView;
import edu.mirorio.cherrytraining.folioview.toc.TocListView;
import edu.mirorio.cherrytraining.folioview.view.ArticleInfoView;
import edu.mirorio.cherrytraining.folioview.view.ScrollView2D;
import edu.mirorio.cherrytraining.image.BitmapFactory;
import edu.mirorio.cherrytraining.image.BitmapPool;
import edu.mirorio.cherrytraining.jsapi.AnalyticsApi;
import edu.mirorio.cherrytraining.jsapi.ConfigurationApi;
import edu.mirorio.cherrytraining.jsapi.DeviceApi;
import edu.mirorio.cherrytraining.jsapi.DialogApi;
import edu.mirorio.cherrytraining.jsapi.FolioDataApi;
import edu.mirorio.cherrytraining.jsapi.JsApiMediator;
import edu.mirorio.cherrytraining.jsapi.LibraryApi;
import edu.mirorio.cherrytraining.jsapi.LibraryApiMediator;
import edu.mirorio.cherrytraining.jsapi.ReadingApi;
import edu.mirorio.cherrytraining.jsapi.ReadingApiMediator;
import edu.mirorio.cherrytraining.jsapi.SettingsApi;
import edu.mirorio.cherrytraining.jsapi.TransactionApi;
import edu.mirorio.cherrytraining.library.CoverGridView;
import edu.mirorio.cherrytraining.library.CoverView;
import edu.mirorio.cherrytraining.library.EntitlementBannerView;
import edu.mirorio.cherrytraining.library.FolioOpenController;
import edu.mirorio.cherrytraining.library.HtmlLibraryView;
import edu.mirorio.cherrytraining.library.PreviewCachingStrategyFactory;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.model.LibraryViewModel;
import edu.mirorio.cherrytraining.library.operation.ArticleParse;
import edu.mirorio.cherrytraining.library.operation.BaseFolioDownload;
import edu.mirorio.cherrytraining.library.operation.BaseSectionDownload;
import edu.mirorio.cherrytraining.library.operation.DownloadManager;
import edu.mirorio.cherrytraining.library.operation.FolioArchive;
import edu.mirorio.cherrytraining.library.operation.FolioDownload;
import edu.mirorio.cherrytraining.library.operation.FolioParse;
import edu.mirorio.cherrytraining.library.operation.FolioPurchase;
import edu.mirorio.cherrytraining.library.operation.FolioUpdate;
import edu.mirorio.cherrytraining.library.operation.GetFolioInfo;
import edu.mirorio.cherrytraining.library.operation.LibraryUpdate;
import edu.mirorio.cherrytraining.library.operation.LoadPreview;
import edu.mirorio.cherrytraining.library.operation.OperationFactory;
import edu.mirorio.cherrytraining.library.operation.OperationManager;
import edu.mirorio.cherrytraining.library.operation.PartDownload;
import edu.mirorio.cherrytraining.library.operation.PersistenceUtils;
import edu.mirorio.cherrytraining.library.operation.RegisterReceipt;
import edu.mirorio.cherrytraining.library.operation.SectionDownload;
import edu.mirorio.cherrytraining.library.operation.SectionUpdate;
import edu.mirorio.cherrytraining.library.operation.SignIn;
import edu.mirorio.cherrytraining.library.operation.SignOut;
import edu.mirorio.cherrytraining.library.operation.StackDownloadManager;
import edu.mirorio.cherrytraining.library.operation.Subscribe;
import edu.mirorio.cherrytraining.library.operation.ViewFolio;
import edu.mirorio.cherrytraining.library.preview.FolioPreviewProvider;
import edu.mirorio.cherrytraining.library.preview.FolioPreviewProviderDependencyFactory;
import edu.mirorio.cherrytraining.library.settings.SettingsActivity;
import edu.mirorio.cherrytraining.library.settings.SettingsFragment;
import edu.mirorio.cherrytraining.library.settings.StorageSelectorFragment;
import edu.mirorio.cherrytraining.logging.LoggingService;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.FolioFactory;
import edu.mirorio.cherrytraining.model.OtherFolioPart;
import edu.mirorio.cherrytraining.model.Section;
import edu.mirorio.cherrytraining.model.Subscription;
import edu.mirorio.cherrytraining.net.HttpUrlConnectionFactory;
import edu.mirorio.cherrytraining.pdf.MuPdfLibrary;
import edu.mirorio.cherrytraining.pdf.PdfManager;
import edu.mirorio.cherrytraining.persistence.ApplicationOpenHelper;
import edu.mirorio.cherrytraining.persistence.ModelObjectCache;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.persistence.UpgradeHelper;
import edu.mirorio.cherrytraining.placeholder.SdcardBrowserActivity;
import edu.mirorio.cherrytraining.purchasing.PurchasingServiceFactory;
import edu.mirorio.cherrytraining.signal.SignalFactory;
import edu.mirorio.cherrytraining.signal.collection.SignalingArrayList;
import edu.mirorio.cherrytraining.signal.collection.SignalingHashMap;
import edu.mirorio.cherrytraining.utils.ActivityLifecycleService;
import edu.mirorio.cherrytraining.utils.AlertUtils;
import edu.mirorio.cherrytraining.utils.BitmapUtils;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.ExternalIntentHandler;
import edu.mirorio.cherrytraining.utils.FileUtils;
import edu.mirorio.cherrytraining.utils.FolioDescriptorUtils;
import edu.mirorio.cherrytraining.utils.HttpUtils;
import edu.mirorio.cherrytraining.utils.JsonUtils;
import edu.mirorio.cherrytraining.utils.MediaUtils;
import edu.mirorio.cherrytraining.utils.NetworkUtils;
import edu.mirorio.cherrytraining.utils.NotificationHelper;
import edu.mirorio.cherrytraining.utils.PreferencesService;
import edu.mirorio.cherrytraining.utils.RenditionUtils;
import edu.mirorio.cherrytraining.utils.SharedPreferencesFactory;
import edu.mirorio.cherrytraining.utils.StorageLocation;
import edu.mirorio.cherrytraining.utils.StorageLocationFactory;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;
import edu.mirorio.cherrytraining.utils.factories.ScrollerFactory;
import edu.mirorio.cherrytraining.utils.factories.StreamFactory;
import edu.mirorio.cherrytraining.utils.factories.ViewFactory;
import edu.mirorio.cherrytraining.web.WebViewUtils;
import edu.mirorio.cherrytraining.webview.DpsAbstractWebView;
import edu.mirorio.cherrytraining.webview.DpsWebViewClient;
import edu.mirorio.cherrytraining.webview.DpsWebViewGestureListener;
import edu.mirorio.cherrytraining.webview.DpsWebViewJavascriptInterface;
import edu.mirorio.cherrytraining.webview.InAppBrowserFragment;
import edu.mirorio.cherrytraining.webview.JavascriptEventToViewerGesture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * library = true lets the module offer bindings that no listed class uses without validation
 * failing. The injects list names the classes the graph's inject call accepts. The
 * staticInjections list names the classes whose static fields the graph fills. The adapter's
 * INJECTS and STATIC_INJECTIONS arrays carry the same entries as strings and classes, so keep both
 * lists in step when adding a class.
 */
@Module
(library = true,
		injects =
		{
				ActivityLifecycleService.class,
				AlertUtils.class,
				AnalyticsAppStartCloseMonitor.class,
				AnalyticsApi.class,
				AnalyticsFolioController.class,
				AnalyticsOverlayTrackingMonitor.class,
				ApplicationOpenHelper.class,
				Article.class,
				ArticleContentViewController.class,
				ArticleInfoView.class,
				ArticleParse.class,
				ArticleViewController.class,
				AssetView.class,
				AuthenticationFragment.class,
				AuthenticationHandler.class,
				AuthenticationHandlerFactory.class,
				AuthProgressDialogFactory.class,
				BackgroundAudioService.class,
				BackgroundExecutor.class,
				BitmapFactory.class,
				BitmapPool.class,
				BitmapUtils.class,
				ButtonOverlayView.class,
				SettingsService.class,
				ContentFactory.class,
				ContentLifecycleDelegateFactory.class,
				ContentViewModel.class,
				CoverGridView.class,
				CoverView.class,
				CrossfadeOverlayView.class,
				CrossfadeView.class,
				CustomVideoControls.class,
				CustomVideoView.class,
				DeviceApi.class,
				ConfigurationApi.class,
				DeviceUtils.class,
				DialogApi.class,
				DirectEntitlementParser.class,
				DirectEntitlementService.class,
				DistributionService.class,
				DpsAbstractWebView.class,
				DpsWebViewClient.class,
				DpsWebViewGestureListener.class,
				DpsWebViewJavascriptInterface.class,
				EntitlementBannerView.class,
				EntitlementService.class,
				EntitlementXmlParser.class,
				ExternalIntentHandler.class,
				FileUtils.class,
				Folio.class,
				FolioActivity.class,
				FolioArchive.class,
				FolioDescriptorUtils.class,
				FolioFactory.class,
				FolioDataApi.class,
				FolioDownload.class,
				FolioOpenController.class,
				FolioParse.class,
				FolioPreviewProvider.class,
				FolioPreviewProviderDependencyFactory.class,
				FolioPurchase.class,
				FolioUpdate.class,
				FolioViewController.class,
				FolioViewModel.class,
				FolioViewUtils.class,
				FolioXmlReader.class,
				GetFolioInfo.class,
				FullscreenCustomVideoControls.class,
				FullscreenVideoActivity.class,
				HtmlLibraryFragment.class,
				HtmlLibraryView.class,
				HtmlAssetView.class,
				HttpUrlConnectionFactory.class,
				HttpUtils.class,
				ImageOverlayView.class,
				ImagePanOverlayView.class,
				ImageSequenceOverlayView.class,
				JavascriptEventToViewerGesture.class,
				JsApiMediator.class,
				JsonUtils.class,
				LibraryActivity.class,
				LibraryApi.class,
				LibraryApiMediator.class,
				LibraryModel.class,
				LibraryUpdate.class,
				LibraryViewModel.class,
				LoadPreview.class,
				LoggingService.class,
				MediaPlaybackManager.class,
				MediaUtils.class,
				MemoryManager.class,
				ModelObjectCache.class,
				MultiStateOverlayView.class,
				NativeLibraryFragment.class,
				NavigationController.class,
				NetworkUtils.class,
				NotificationHelper.class,
				OmnitureTracker.class,
				OperationFactory.class,
				OperationManager.class,
				OtherFolioPart.class,
				OverlayActionTasks.OpenLinkActionTask.class,
				OverlayActionTasks.ParallelActionTask.class,
				OverlayBindingActionService.class,
				OverlayStartTracker.class,
				OverlayTracker.class,
				PartDownload.class,
				PdfManager.class,
				PersistenceManager.class,
				PersistenceUtils.class,
				PreviewCachingStrategyFactory.class,
				PreferencesService.class,
				PurchasingServiceFactory.class,
				ReadingApi.class,
				ReadingApiMediator.class,
				RegisterReceipt.class,
				RendererFactory.class,
				RenditionUtils.class,
				ScrollableFrameOverlayView.class,
				ScrollerFactory.class,
				ScrollView2D.class,
				SdcardBrowserActivity.class,
				ViewerSdkService.SdkBinder.class,
				Section.class,
				SectionDownload.class,
				SectionUpdate.class,
				SettingsActivity.class,
				SettingsApi.class,
				SettingsFragment.class,
				SharedPreferencesFactory.class,
				SignalFactory.class,
				SignIn.class,
				SignOut.class,
				StorageLocation.class,
				StorageLocationFactory.class,
				StorageSelectorFragment.class,
				StorageUtils.class,
				InAppBrowserFragment.class,
				SlideshowAnimator.class,
				StackDownloadManager.class,
				StreamFactory.class,
				Subscription.class,
				Subscribe.class,
				TransactionApi.class,
				ThreadUtils.class,
				TocListAdapter.class,
				TocListView.class,
				TocListItemView.class,
				TrackerService.class,
				TrackerServiceUtils.class,
				UpgradeHelper.class,
				VideoOverlayTracker.class,
				VideoOverlayView.class,
				VideoOverlayViewModel.class,
				ViewControllerFactory.class,
				ViewerSdkService.class,
				ViewFactory.class,
				ViewFolio.class,
				WebOverlayView.class,
				WebViewActivity.class,
				WebViewUtils.class,
		},
		staticInjections =
		{
				BitmapFactory.class,
				FolioViewUtils.class,
				BaseFolioDownload.class,
				BaseSectionDownload.class,
				FolioArchive.class,
				Article.class,
				Folio.class,
				MuPdfLibrary.class,
				OtherFolioPart.class,
				Section.class,
				SignalingHashMap.class,
				SignalingArrayList.class,
				Subscription.class,
				ARApp.class,
		}
)
public class ApplicationModule
{
	// Application given to the one-argument constructor. The providers for the application, its
	// graph, its resources, the open helper and the download manager all read it. It stays null
	// when the no-argument constructor is used.
	private MainApplication _app;

	/**
	 * Creates a new application module with the application injected.
	 *
	 * @param application
	 * 		the application to inject
	 */
	public ApplicationModule(MainApplication application)
	{
		// Stores the application so the providers below can expose it and reach its graph.
		_app = application;
	}

	// Leaves _app null. A module made this way serves correctly only the providers that do not
	// touch _app: the animator set factory, the connectivity manager, the image loader and the
	// scheduled executor.
	public ApplicationModule()
	{
	}

	/**
	 * Provides an application.
	 *
	 * @return the application.
	 */
	@Provides
	Application provideApplication()
	{
		// The same _app is returned for the Application, MainApplication and Context keys, so all
		// three injections see one object.
		return _app;
	}

	/**
	 * Provides a main application.
	 *
	 * @return the application.
	 */
	@Provides
	MainApplication provideMainApplication()
	{
		// Gives the concrete type so callers can reach methods such as getApplicationGraph without
		// casting.
		return _app;
	}

	/**
	 * Provides a context.
	 *
	 * @return the context.
	 */
	@Provides
	Context provideContext()
	{
		// Hands out the application as the Context, so injected code receives an application-wide
		// context rather than one tied to an activity.
		return _app;
	}

	/**
	 * Provides an object graph.
	 *
	 * @return the object graph.
	 */
	@Provides
	ObjectGraph provideGraph()
	{
		// Asks the application for its graph on each call, because this provider is not a
		// singleton.
		return _app.getApplicationGraph();
	}

	/**
	 * Provides resources.
	 *
	 * @return the resources.
	 */
	@Provides
	Resources provideResources()
	{
		// Resources come from the application on each call. A null _app makes this throw a
		// NullPointerException.
		return _app.getResources();
	}

	/**
	 * Provides a database connection.
	 *
	 * @return the database connection.
	 */
	@Provides
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(Context appContext)
	{
		// Registers the helper class with ORMLite's OpenHelperManager before getHelper, so the
		// manager knows which helper class to create for this application.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// getHelper returns the manager's shared helper for this context and creates it on first
		// use.
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		// ORMLite creates the helper, not the graph, so its injected fields are filled here from
		// the application graph. This inject call is accepted because ApplicationOpenHelper is in
		// the injects list.
		_app.getApplicationGraph().inject(helper);
		// @Singleton stops the graph from calling this method again, so this helper is the one
		// every injection point receives.
		return helper;
	}

	/**
	 * Provides a download manager.
	 *
	 * @return the download manager.
	 */
	@Provides
	@Singleton
	DownloadManager provideDownloadManager()
	{
		// StackDownloadManager is the implementation behind the DownloadManager type and is built
		// with the application, which is null when _app is unset.
		return new StackDownloadManager(_app);
	}

	/**
	 * Provides an animator set factory.
	 *
	 * @return the animator set factory.
	 */
	@Provides
	@Singleton
	AnimatorSetFactory provideAnimatorSetFactory()
	{
		// Has no state of its own to set up, so a plain instance is returned and @Singleton makes
		// it shared.
		return new AnimatorSetFactory();
	}

	/**
	 * Provides a connectivity manager.
	 *
	 * @return the connectivity manager.
	 */
	@Provides
	@Singleton
	ConnectivityManager provideConnectivityManager()
	{
		// Uses the static MainApplication.getAppContext() rather than _app, so this provider does
		// not depend on how the module was built. The cast holds because CONNECTIVITY_SERVICE
		// yields a ConnectivityManager.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Provides an authentication provider.
	 *
	 * @return the authentication provider.
	 */
	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService)
	{
		// The choice is made once, when the singleton is first requested. If isAdobeContentViewer
		// returns true, DistributionService is fetched from the application graph; otherwise
		// EntitlementService is. Either result is held as the AuthenticationProvider, and a later
		// change to the setting does not swap the instance already held.
		return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) :
				_app.getApplicationGraph().get(EntitlementService.class);
	}

	/**
	 * Provides an image loader.
	 *
	 * @return the image loader.
	 */
	@Provides
	@Singleton
	ImageLoader provideImageLoader()
	{
		// Reads the context through the static accessor, as the connectivity provider does, so
		// _app is not needed here.
		Context appContext = MainApplication.getAppContext();
		// Images default to disc caching only. In-memory caching is off for every display that
		// uses these options.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(false)
				.build();
		// Create an overriding cache
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
				.threadPriority(3)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(appContext),
				                                  new Md5FileNameGenerator()
				                                  {
					                                  // Keeps MD5 naming but hashes the URL without its
					                                  // query string, so one image requested with
					                                  // different query parameters maps to a single cache
					                                  // file.
					                                  @Override
					                                  public String generate(String url)
					                                  {
						                                  // Trim off the query string so that it doesn't create an image that will not
						                                  // be evicted from the cache
						                                  int queryIndex = url.indexOf("?");
						                                  // For example, img/a.png?v=1 and img/a.png?v=2 are
						                                  // both cut to img/a.png before hashing. A URL
						                                  // without '?' has indexOf return -1 and is hashed
						                                  // unchanged.
						                                  return super.generate(queryIndex < 0 ? url : url.substring(0, queryIndex));
					                                  }
				                                  }))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// ImageLoader keeps one process-wide instance, so init here configures the loader for
		// every caller of getInstance, not just injected ones. Loader threads run at priority 3,
		// and LIFO processing serves the most recently queued image first.
		ImageLoader.getInstance().init(config);
		// Returns the same process-wide instance that was just initialised, so injected and static
		// callers share one loader.
		return ImageLoader.getInstance();
	}

	/**
	 * Provides a scheduled executor
	 *
	 * @return the scheduled executor
	 */
	@Provides
	@Singleton
	ScheduledExecutorService provideScheduledExecutor()
	{
		// Creates a pool with six core threads, built by the factory that
		// ThreadUtils.getNamedThreadFactory returns for the name "ScheduledExecutor". @Singleton
		// means one pool for the whole graph.
		return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}
}
