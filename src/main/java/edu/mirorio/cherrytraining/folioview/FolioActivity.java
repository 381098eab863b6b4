/*
 * Displays one folio in an Android activity. onCreate resolves the folio from intent extras,
 * either by id from the library model or by parsing a manifest from a directory URI, stores it in
 * the shared view model and requests the folio's supported orientation. Only when the device
 * already matches does it build the folio view, wire the navigation, gesture and menu handlers and
 * start a background lazy parse from the focused article. Recreation is decided by comparing the
 * orientation recorded in the view model with the device's, in onResume and
 * onConfigurationChanged. onPause persists the folio off the UI thread; onDestroy cancels the
 * parse, frees resources and unhooks the signal handlers.
 */
package edu.mirorio.cherrytraining.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import edu.mirorio.cherrytraining.MainApplication;
import edu.mirorio.cherrytraining.R;
import edu.mirorio.cherrytraining.content.ContentFactory;
import edu.mirorio.cherrytraining.content.MediaPlaybackManager;
import edu.mirorio.cherrytraining.content.RendererFactory;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.foliomodel.parser.FolioReaderException;
import edu.mirorio.cherrytraining.foliomodel.parser.FolioXmlReader;
import edu.mirorio.cherrytraining.folioview.controller.FolioViewController;
import edu.mirorio.cherrytraining.folioview.controller.HudViewController;
import edu.mirorio.cherrytraining.folioview.controller.NavigationController;
import edu.mirorio.cherrytraining.folioview.controller.ViewControllerFactory;
import edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureDetector;
import edu.mirorio.cherrytraining.folioview.gesture.FolioViewGestureListener;
import edu.mirorio.cherrytraining.folioview.model.FolioViewModel;
import edu.mirorio.cherrytraining.folioview.view.FolioDrawerLayout;
import edu.mirorio.cherrytraining.image.BitmapFactory;
import edu.mirorio.cherrytraining.image.BitmapPool;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.FolioParse;
import edu.mirorio.cherrytraining.library.operation.Operation;
import edu.mirorio.cherrytraining.library.operation.OperationFactory;
import edu.mirorio.cherrytraining.model.ContentImpl;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.FolioPart;
import edu.mirorio.cherrytraining.model.Orientation;
import edu.mirorio.cherrytraining.model.ScrollPosition;
import edu.mirorio.cherrytraining.pdf.PdfManager;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.utils.DeviceUtils;
import edu.mirorio.cherrytraining.utils.DpsActivity;
import edu.mirorio.cherrytraining.utils.ModificationKey;
import edu.mirorio.cherrytraining.utils.StorageLocation;
import edu.mirorio.cherrytraining.utils.StorageUtils;
import edu.mirorio.cherrytraining.utils.concurrent.BackgroundExecutor;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The activity that contains all of the information necessary to display a Folio.
 * 
 */
public class FolioActivity extends DpsActivity {

    /**
     * Injected fields are package-private so the injection adapter in this package can assign them
     * directly; the constructor fills them before onCreate runs.
     */
    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    NavigationController _navigationController;

    @Inject
    ContentFactory _contentFactory;

    @Inject
    FolioXmlReader _folioXmlReader;

    @Inject
    ViewControllerFactory _controllerFactory;

    @Inject
    LibraryModel _libraryModel;

    @Inject
    OperationFactory _operationFactory;

    @Inject
    BackgroundExecutor _executor;

    @Inject
    FolioViewModel _viewModel;

    @Inject
    RendererFactory _rendererFactory;

    @Inject
    BitmapFactory _bitmapFactory;

    @Inject
    BitmapPool _bitmapPool;

    @Inject
    PdfManager _pdfManager;

    @Inject
    MediaPlaybackManager _mediaPlaybackManager;

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    ThreadUtils _threadUtils;

    @Inject
    StorageUtils _storageUtils;

    @Inject
    FolioViewGestureDetector _gestureDetector;

    @Inject
    FolioViewGestureListener _gestureListener;

    /**
     * Held around every read and write of _folioParseOperation, because the completion handler may
     * run on whatever thread dispatches the work-done signal while onCreate and onDestroy run on
     * the UI thread.
     */
    private final Object _folioParseOperationLock = new Object(); // Lock object used to safely update the lazy
                                                                  // parse operation
    private FolioParse _folioParseOperation; // A reference to the currently running parse operation, if any. Used to
                                             // ensure that we don't request multiple parse operations for the same
                                             // Folio

    // Handler to wait for our lazy parse to complete
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
        // Registered with addOnce, so it fires once per parse. It clears the stored operation
        // under the lock, reading the folio id only for the log message.
        @Override
        public void onDispatch(Operation<FolioParse.Progress> operation) {
            String volumeId = null;
            synchronized (_folioParseOperationLock) {
                // Null when onDestroy already cancelled and cleared the operation; the log then
                // prints "<unknown>".
                if (_folioParseOperation != null) {
                    volumeId = _folioParseOperation.getFolioId();
                }
                _folioParseOperation = null;
            }
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", volumeId != null ? volumeId
                    : "<unknown>");
            // A null throwable means the parse succeeded and nothing more happens; any failure is
            // passed to postParseError, which toasts and finishes.
            Throwable t = operation.getThrowable();
            if (t != null) {
                postParseError(t);
            }
        }
    };

    /**
     * Created in onCreate as soon as a viewable folio is found and before the orientation check,
     * so it exists even when building the view is skipped for a pending rotation.
     */
    private HudViewController _hudController;

    /**
     * Set only when no rotation was needed; a null value marks an instance that is not displaying
     * a folio, which onCreateOptionsMenu and onDestroy check.
     */
    private FolioViewController _folioViewController;

    /**
     * Assigned in onCreateOptionsMenu; the back-stack handler checks it for null because a
     * position may be saved before the menu exists.
     */
    private MenuItem _backButton = null;

    /**
     * True when the folio allows only one orientation and the device is in the other at creation.
     * It also records whether the navigation handlers were registered, which onDestroy relies on.
     */
    private boolean _activityNeedsRotation = false;

    /**
     * The drawer layout returned by the folio view controller; toggleToc leaves the drawer alone
     * while this is null.
     */
    private FolioDrawerLayout _contentView = null;

    // Handler to show the 'Back' action menu item when a new position is saved to the back stack
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        // Menu items are view state, so the change is posted to the UI thread regardless of which
        // thread dispatched the signal.
        @Override
        public void onDispatch(Void value) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };

    // Handler to update the 'Back' action menu item when the 'Back' navigation succeeds
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void value) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the item only once no saved position remains; a back step that leaves
                    // earlier positions keeps it visible.
                    if (!_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }

                    // Restart the timer that hides the HUD
                    _hudController.startHudTimer();
                }
            });
        }
    };

    /**
     * Stays null when onCreate finds no viewable folio.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;

    /**
     * Injection happens at construction, so the application graph must already exist when Android
     * instantiates this activity.
     */
    public FolioActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A null or non-viewable folio skips all setup and finishes the activity.
        Folio folio = getFolioFromExtras(getIntent().getExtras());

        if (folio != null && folio.isViewable()) {
            _viewModel.setCurrentFolio(folio);

            // Reads the folio from the view model at dispatch time rather than the one captured
            // here, and finishes when that folio's volume has no storage location or can no longer
            // be written.
            _storageChangedHandler = new Signal.Handler<Void>() {
                @Override
                public void onDispatch(Void value) {
                    Folio folio = _viewModel.getCurrentFolio();

                    if (folio != null) {
                        StorageLocation volumeIdLocation = _storageUtils.getLocation(folio.getVolumeId());

                        if (volumeIdLocation == null || !volumeIdLocation.canWrite()) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                            finish();
                        }
                    }
                }
            };
            _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

            // The HUD starts hidden; a later confirmed single tap toggles it.
            _hudController = _controllerFactory.createHudViewController(this, folio);
            _hudController.hideHud();

            // NONE means the folio allows no orientation, so the activity toasts an error and
            // finishes without building a view.
            SupportedOrientations orientation = _viewModel.getOrientationToRequest();

            if (orientation == SupportedOrientations.NONE) {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_invalid_orientation));
                finish();
            } else {
                Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();

                // For a PORTRAIT_ONLY folio opened in LANDSCAPE this sets true; any other
                // supported value leaves it false.
                if (orientation == SupportedOrientations.PORTRAIT_ONLY) {
                    _activityNeedsRotation = deviceOrientation == Orientation.LANDSCAPE;
                } else if (orientation == SupportedOrientations.LANDSCAPE_ONLY) {
                    _activityNeedsRotation = deviceOrientation == Orientation.PORTRAIT;
                }

                // Request the orientation supported by the folio
                _deviceUtils.setRequestedOrientation(this, orientation, true);

                if (!_activityNeedsRotation) { // Device is already in an orientation the folio supports
                    // When rotation is needed none of this runs and the view model's orientation
                    // is not updated, so after the device turns shouldRecreate sees a mismatch and
                    // the recreated instance builds the view.
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    _navigationController.setCurrentFolio(folio);
                    _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
                    _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

                    _folioViewController = _controllerFactory.createFolioController(folio, this);
                    _contentView = (FolioDrawerLayout) _folioViewController.getView();

                    setContentView(_contentView);

                    // Records the orientation the view was built for; shouldRecreate compares it
                    // with the device's.
                    _viewModel.setCurrentOrientation(deviceOrientation);

                    _gestureListener.setRoot(_contentView);
                    // A confirmed single tap hides the soft keyboard, clears focus and toggles the
                    // HUD; both double-tap callbacks return false, leaving those events
                    // unconsumed.
                    _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            View focusedView = getCurrentFocus();
                            if (focusedView != null) {
                                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                focusedView.clearFocus();
                            }

                            // The tap counts as consumed only when there is a HUD to toggle.
                            boolean eventConsumed = false;
                            if (_hudController != null) {
                                if (_hudController.hudIsVisible()) {
                                    _hudController.hideHud();
                                } else {
                                    _hudController.showHud();
                                }
                                eventConsumed = true;
                            }

                            return eventConsumed;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

                    // Used only in the log line below.
                    final String volumeId = folio.getId();
                    int focusIndex = 0;

                    // A folio at ScrollPosition.BEGINNING starts at index 0, or, with right
                    // binding, at the last article, so 12 articles give 11 and zero articles give
                    // -1. A saved position resumes at its own focus index.
                    if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
                        // Right bound folios start at the last article
                        if (folio.isRightBinding()) {
                            focusIndex = folio.getArticles().size() - 1;
                        }
                    } else {
                        focusIndex = folio.getScrollPosition().getFocusIndex();
                    }

                    // Open the Folio and start our lazy parse operation
                    synchronized (_folioParseOperationLock) {
                        // Any operation still stored is cancelled first, so each activity has at
                        // most one parse running.
                        if (_folioParseOperation != null) {
                            _folioParseOperation.cancel();
                            _folioParseOperation = null;
                        }
                        _folioParseOperation = _operationFactory.createFolioParse(folio, focusIndex);
                        // addOnce detaches the handler after its first dispatch.
                        _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
                        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", volumeId);

                        try {
                            // Starting inside the lock keeps the completion handler, which takes
                            // the same lock, from clearing the field between creation and start. A
                            // DoubleStartException is only logged, and the operation stays stored.
                            _folioParseOperation.start(_executor);
                        } catch (Operation.DoubleStartException e) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                        }
                    }
                }
            }
        } else {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The HUD is hidden on every return to the foreground, then any orientation mismatch that
        // arose while paused triggers a recreate.
        _hudController.hideHud();

        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches no view consumed; the detector's answer
        // becomes the return value.
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Gets an existing folio instance if possible, otherwise reads a new one from the given directory.
     * 
     * @return The folio that should be displayed by this activity, or null if none could be loaded
     */
    private Folio getFolioFromExtras(Bundle extras) {

        // Returns null on any failure, after logging it; the caller then finishes.
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
                    "Bundle extras are null. Arguments are required to start the folio activity");
        } else {
            // A "folioId" extra takes precedence and is looked up in the library model's folio
            // map, which yields null for an unknown id.
            String volumeId = extras.getString("folioId");

            if (volumeId != null) {
                folio = _libraryModel.getFolios().get(volumeId);
            } else {

                // Either a Uri or an object whose string form is the directory path
                Object directoryNameRaw = extras.get("folio_dir");

                if (directoryNameRaw == null) {
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                } else {

                    String schemeName = "file"; // Assume that file is the default scheme
                    Object schemeNameRaw = extras.get("folio_scheme");

                    if (schemeNameRaw instanceof String) {
                        schemeName = (String) schemeNameRaw;
                    }

                    String manifestName = "Folio.xml"; // Assume the manifest is going to be called Folio.xml
                    Object manifestNameRaw = extras.get("folio_manifest");

                    if (manifestNameRaw instanceof String) {
                        manifestName = (String) manifestNameRaw;
                    }

                    Uri directoryUri;

                    if (directoryNameRaw instanceof Uri) {
                        directoryUri = (Uri) directoryNameRaw;
                    } else {
                        directoryUri = Uri.parse(schemeName + "://" + directoryNameRaw.toString());
                    }

                    Uri manifestUri = Uri.withAppendedPath(directoryUri, manifestName);

                    Context appContext = getApplicationContext();

                    try {
                        // Opening through the content resolver handles both file and content URIs;
                        // a missing manifest throws FileNotFoundException, which is caught below
                        // and leaves folio null.
                        InputStream is = appContext.getContentResolver().openInputStream(manifestUri);

                        // This gets the top-level folio
                        folio = _folioXmlReader.readTopLevelFolioXml(is, directoryUri);

                        try {
                            // ContentImpl keeps modificationKey private, so reflection reads it in
                            // order to call the key-guarded setters. The folio is marked installed
                            // and viewable, which lets the isViewable check in onCreate pass, and
                            // it gets the volume id "internal", which the storage-changed handler
                            // looks up later.
                            Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
                            modificationKeyField.setAccessible(true);
                            ModificationKey modificationKey = (ModificationKey) modificationKeyField.get(folio);

                            folio.setInstalled(modificationKey, true);
                            folio.setViewable(modificationKey, true);
                            folio.setVolumeId(modificationKey, "internal");

                            // Each part is marked installed with the same key.
                            for (String partId : folio.getPartsMap().keySet()) {
                                FolioPart part = folio.getPartsMap().get(partId);
                                part.setInstalled(modificationKey, true);
                            }
                        } catch (final Exception e) {
                            // Any reflection or setter failure discards the whole folio instead of
                            // returning a partly marked one.
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                            folio = null;
                        }
                    } catch (FolioReaderException e) {
                        // Parse failures and missing manifests are logged and leave folio null;
                        // unchecked exceptions from the reader reach the caller.
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    } catch (FileNotFoundException e) {
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    }

                }
            }
        }

        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is re-applied on regaining focus only while the HUD is hidden; a visible HUD
        // leaves the window flags unchanged.
        if (hasFocus && !_hudController.hudIsVisible()) {
            // Hide control views
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Persist the current folio off the UI thread
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            // The database write runs on the background executor so it does not block the UI
            // thread. The folio is held in a final local, so later view model changes don't alter
            // what is saved; an SQLException is only logged.
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s",
                            folio.getId());
                    try {
                        folio.persist();
                    } catch (final SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The lazy parse operation, the folio view and the handlers below belong to this instance,
        // so every destroy ends them.
        synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }
        }

        // Null when no view was built, as when a rotation was pending.
        if (_folioViewController != null) {
            _folioViewController.onDestroy();
            _folioViewController = null;
        }

        // The rest runs only when leaving for good or for a configuration change. A destroy with
        // neither keeps the view model state.
        if (isFinishing() || isChangingConfigurations()) {
            // We're leaving this activity, release resources, and free the Folio itself
            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);
            _viewModel.setCurrentFolio(null); // Clear the view model members so they can be set again when this
                                              // activity is recreated
            _viewModel.setCurrentOrientation(null);
        }

        // The navigation handlers were added only when no rotation was needed, so removal uses the
        // same condition.
        if (!_activityNeedsRotation) {
            _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
            _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
        }
        // The handler is removed whether or not onCreate created it.
        _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (_folioViewController != null) // We may not be set and displaying a Folio
        {
            // Use a MenuInflater to inflate the menu resource
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.folio_menu, menu);

            menu.removeItem(R.id.show_about);
            // The back item starts visible only when a saved position exists; the two signal
            // handlers update it after that.
            _backButton = menu.findItem(R.id.back);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        // Returning true even without a folio view still shows the menu, which is then empty.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.back:
                _navigationController.goToLastSavedPosition();
                break;
            case R.id.show_about:
                showAboutDialog();
                break;
            case R.id.show_toc:
                toggleToc();
                break;
            case android.R.id.home:
                // navigate to library
                _navigationController.gotoLibrary();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Recreates the activity when a different folio or a reset is requested.
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()",
        this.getClass().getSimpleName(), Integer.toHexString(hashCode()));

        // setIntent comes before recreate so the new instance reads the new extras in onCreate.
        Bundle extras = intent.getExtras();
        Folio newFolio = getFolioFromExtras(extras);
        boolean resetActivity = extras != null && extras.getBoolean("isResetActivity");

        // Recreates for a different folio instance (compared by reference) or an explicit reset;
        // extras that resolve to the same folio, or to none, keep the current activity.
        if ( (newFolio != null && newFolio != this._viewModel.getCurrentFolio()) || resetActivity){
            setIntent(intent);
            recreate();
        }
    }

    /**
     * Posts an error condition that indicates that the folio we
     * are attempting to load could not be parsed for display.
     * 
     * @param t The parse failure
     */
    private void postParseError(Throwable t) {
        // The parse handler may be dispatched off the UI thread, so the toast and finish are
        // posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_folio_parse));
                finish();
            }
        });
    }

    /**
     * Recreates the activity if the displayed orientation no longer matches the device orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()",
             this.getClass().getSimpleName(), Integer.toHexString(hashCode()));

        super.onConfigurationChanged(newConfig);

        // Called only for configuration changes the activity handles itself; an orientation
        // mismatch schedules a recreate.
        if (shouldRecreate()) {
            recreateActivity();
       }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The menu key toggles the table of contents instead of opening the options menu and is
        // always consumed; other keys keep their default handling.
        boolean isEventConsumed = true;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
        } else {
            isEventConsumed = super.onKeyDown(keyCode, keyEvent);
        }
        return isEventConsumed;
    }

    /**
     * Toggle the visibility of the table of contents.
     */
    private void toggleToc() {
        // The table of contents is the left drawer; without a content view, toggleToc only hides
        // the HUD.
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }
        _hudController.hideHud();
    }

    private void showAboutDialog() {
        Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            // The article shown is the one at the saved focus index.
            String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
            message += "Article ID: "
                    + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId();

            // The dialog is built on the application's current activity, which may not be this
            // one; with none, only an error is logged.
            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                new AlertDialog.Builder(currentActivity).setMessage(message)
                        .setPositiveButton(R.string.action_ok, null)
                        .show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        boolean doDisplayedOrientationAndCurrentOrientationMatch = true;

        // The values are compared by identity, so a null stored orientation never equals a
        // non-null device orientation.
        Orientation displayedOrientation = _viewModel.getCurrentOrientation();
        Orientation currentOrientation = _deviceUtils.getCurrentOrientation();

        if ((currentOrientation == displayedOrientation) == false) {
            doDisplayedOrientationAndCurrentOrientationMatch = false;
        }

        return doDisplayedOrientationAndCurrentOrientationMatch;

    }

    private boolean shouldRecreate() {
        // All three conditions must hold: input not restricted by the keyguard, screen on and an
        // orientation mismatch. A mismatch seen while locked or with the screen off is left for a
        // later onResume or configuration change.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if ( (isKeyguardRestrictingInput() == false)
             && (powerManager.isScreenOn() == true)
             && (isDisplayedFolioOrientationMatchDeviceOrientation() == false)) {
            return true;
        }
        return false;
    }

    private void recreateActivity() {
        // recreate is deferred through ThreadUtils instead of being called inside the lifecycle
        // callback.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recreate();
            }
        }, 1, false);
    }

    /**
     * Reports whether the keyguard restricts input.
     */
    private boolean isKeyguardRestrictingInput() {
        // Queries through the application context, so the result does not depend on this
        // activity's window; true while the lock screen restricts input.
        Context applicationContext = MainApplication.getAppContext();
        KeyguardManager km = (KeyguardManager) applicationContext.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

}
