/*
 * Supplies FolioActivity instances to Dagger's object graph and fills their injected fields.
 * attach asks the Linker for one binding per dependency, keyed by class name, and one members
 * binding for the DpsActivity superclass. getDependencies reports those bindings to the graph.
 * injectMembers copies each binding's value into the matching activity field and then lets the
 * superclass binding inject DpsActivity's own fields. attach must run before get or injectMembers,
 * because until then every binding field is null.
 */
package edu.mirorio.cherrytraining.folioview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import edu.mirorio.cherrytraining.content.ContentFactory;
import edu.mirorio.cherrytraining.content.MediaPlaybackManager;
import edu.mirorio.cherrytraining.content.RendererFactory;
import edu.mirorio.cherrytraining.foliomodel.parser.FolioXmlReader;
import edu.mirorio.cherrytraining.folioview.controller.NavigationController;
import edu.mirorio.cherrytraining.folioview.controller.ViewControllerFactory;
import edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureDetector;
import edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureListener;
import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;
import edu.mirorio.cherrytraining.image.BitmapFactory;
import edu.mirorio.cherrytraining.image.BitmapPool;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.OperationFactory;
import edu.mirorio.cherrytraining.pdf.PdfManager;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.DpsActivity;
import edu.mirorio.cherrytraining.utils.StorageUtils;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection provider for the {@link FolioActivity}.
 * 
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {

    private Binding<DeviceUtils> _deviceUtils;

    private Binding<NavigationController> _navigationController;

    private Binding<ContentFactory> _contentFactory;

    private Binding<FolioXmlReader> _folioXmlReader;

    private Binding<ViewControllerFactory> _controllerFactory;

    private Binding<LibraryModel> _libraryModel;

    private Binding<OperationFactory> _operationFactory;

    private Binding<BackgroundExecutor> _executor;

    private Binding<FolioViewModel> _viewModel;

    private Binding<RendererFactory> _rendererFactory;

    private Binding<BitmapFactory> _bitmapFactory;

    private Binding<BitmapPool> _bitmapPool;

    private Binding<PdfManager> _pdfManager;

    private Binding<MediaPlaybackManager> _mediaPlaybackManager;

    private Binding<PersistenceManager> _persistenceManager;

    private Binding<ThreadUtils> _threadUtils;

    private Binding<StorageUtils> _storageUtils;

    private Binding<FolioViewGestureDetector> _gestureDetector;

    private Binding<FolioViewGestureListener> _gestureListener;

    /**
     * Members binding for the superclass, keyed with the "members/" prefix, so it injects fields
     * into an existing object instead of providing a new one.
     */
    private Binding<DpsActivity> dpsActivityBinding;

    /**
     * Constructs a new injector for the {@link FolioActivity}.
     */
    public FolioActivity$$InjectAdapter() {
        // The first key serves get() and the "members/" key serves injectMembers; false marks the
        // binding non-singleton, so each get() builds a new activity.
        super("edu.mirorio.cherrytraining.folioview.FolioActivity", "members/edu.mirorio.cherrytraining.folioview.FolioActivity", false,
                FolioActivity.class);
    }

    /**
     * The casts are unchecked because the Linker returns untyped bindings; each key string must
     * match a key the graph's modules bind, character for character.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("edu.mirorio.cherrytraining.utils.DeviceUtils", FolioActivity.class);
        _navigationController = (Binding<NavigationController>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.controller.NavigationController",
                FolioActivity.class);
        _contentFactory = (Binding<ContentFactory>) linker.requestBinding("edu.mirorio.cherrytraining.content.ContentFactory", FolioActivity.class);
        _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("edu.mirorio.cherrytraining.foliomodel.parser.FolioXmlReader", FolioActivity.class);
        _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.controller.ViewControllerFactory",
                FolioActivity.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding("edu.mirorio.cherrytraining.library.model.LibraryModel", FolioActivity.class);
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding("edu.mirorio.cherrytraining.library.operation.OperationFactory",
                FolioActivity.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor",
                FolioActivity.class);
        _viewModel = (Binding<FolioViewModel>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.model.FolioViewModel", FolioActivity.class);
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("edu.mirorio.cherrytraining.content.RendererFactory", FolioActivity.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("edu.mirorio.cherrytraining.image.BitmapFactory", FolioActivity.class);
        _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("edu.mirorio.cherrytraining.image.BitmapPool", FolioActivity.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("edu.mirorio.cherrytraining.pdf.PdfManager", FolioActivity.class);
        _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("edu.mirorio.cherrytraining.content.MediaPlaybackManager",
                FolioActivity.class);
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("edu.mirorio.cherrytraining.persistence.PersistenceManager",
                FolioActivity.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils", FolioActivity.class);
        _storageUtils = (Binding<StorageUtils>) linker.requestBinding("edu.mirorio.cherrytraining.utils.StorageUtils", FolioActivity.class);
        _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureDetector",
                FolioActivity.class);
        _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureListener",
                FolioActivity.class);
        // In Dagger 1 the two flags say the superclass need not declare injections of its own and
        // is requested as a library binding.
        dpsActivityBinding = (Binding<DpsActivity>) linker.requestBinding("members/edu.mirorio.cherrytraining.utils.DpsActivity", FolioActivity.class, false,
                true);
    }

    /**
     * All twenty bindings go into the members set and none into the get set, because they are only
     * used to fill fields of an object that already exists.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_contentFactory);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_viewModel);
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_bitmapPool);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_mediaPlaybackManager);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_storageUtils);
        injectMembersBindings.add(_gestureDetector);
        injectMembersBindings.add(_gestureListener);
        injectMembersBindings.add(dpsActivityBinding);
    }

    /**
     * Builds with the no-arg constructor and injects before returning, so callers never see a
     * half-filled activity.
     */
    @Override
    public FolioActivity get() {
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FolioActivity object) {
        object._deviceUtils = _deviceUtils.get();
        object._navigationController = _navigationController.get();
        object._contentFactory = _contentFactory.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._controllerFactory = _controllerFactory.get();
        object._libraryModel = _libraryModel.get();
        object._operationFactory = _operationFactory.get();
        object._executor = _executor.get();
        object._viewModel = _viewModel.get();
        object._rendererFactory = _rendererFactory.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._bitmapPool = _bitmapPool.get();
        object._pdfManager = _pdfManager.get();
        object._mediaPlaybackManager = _mediaPlaybackManager.get();
        object._persistenceManager = _persistenceManager.get();
        object._threadUtils = _threadUtils.get();
        object._storageUtils = _storageUtils.get();
        object._gestureDetector = _gestureDetector.get();
        object._gestureListener = _gestureListener.get();
        dpsActivityBinding.injectMembers(object);
    }
}
