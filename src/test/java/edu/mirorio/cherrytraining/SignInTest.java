/*
 * Tests sign-in and sign-out through LibraryModel and their effects on EntitlementService. Also
 * tests the sign-in form of LibraryActivity and which AuthenticationProvider the application
 * module builds. A StandInServer process is started before every test and destroyed after it. The
 * model and the service come from the application graph when each test instance is made, and
 * awaitIdle or await poll until the background operations end.
 */
package edu.mirorio.cherrytraining;

import static edu.mirorio.cherrytraining.StandInServer.await;
import static edu.mirorio.cherrytraining.StandInServer.awaitIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import dagger.ObjectGraph;

import edu.mirorio.cherrytraining.auth.AuthenticationProvider;
import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.distribution.DistributionService;
import edu.mirorio.cherrytraining.entitlement.EntitlementService;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.SignIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Field initializers run once per test, since JUnit makes a new instance for each test method.
	 */
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
	private final LibraryModel _model = _graph.get(LibraryModel.class);
	private final EntitlementService _service = _graph.get(EntitlementService.class);
	private StandInServer _server;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server, running on its own temporary folder.
		_server = new StandInServer(_folder.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		_server.close();
	}

	@Test
	public void signInKeepsTokenAndUserNameAndSignOutForgetsThem() throws Exception {
		// One list receives the payloads of both signals, so the assertion below also checks the
		// order in which they fire.
		List<Object> signals = new ArrayList<Object>();
		_service.getAuthenticationChangedSignal().add(signals::add);
		_service.getTokenChangedChangedSignal().add(signals::add);
		_model.signIn("reader", "secret");
		awaitIdle(_model);
		assertTrue(_model.isSignedIn());
		assertEquals("reader", _service.getUserName());
		String token = _service.getToken();
		// A successful sign-in must leave a non-empty token.
		assertFalse(token.isEmpty());

		_model.signOut();
		awaitIdle(_model);
		assertFalse(_model.isSignedIn());
		assertNull(_service.getToken());
		assertNull(_service.getUserName());
		// Expected order: the new token, then authentication true; then, on sign-out, a null token
		// and authentication false.
		assertEquals(Arrays.asList(token, true, null, false), signals);
	}

	@Test
	public void refusedSignInLeavesTheUserSignedOut() throws Exception {
		// A wrong password must fail the operation with a throwable and leave no token.
		SignIn signIn = _model.signIn("reader", "wrong");
		awaitIdle(_model);
		assertNotNull(signIn.getThrowable());
		assertFalse(_model.isSignedIn());
		assertNull(_service.getToken());
	}

	@Test
	public void showAuthenticationSignsInThroughTheForm() throws Exception {
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// Waits out the update the activity starts; LibraryTest shows that signIn returns null
		// while an update runs.
		awaitIdle(_model);
		activity.showAuthentication();
		// Runs the posted work so the form dialog is showing before it is read.
		ShadowLooper.idleMainLooper();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.user_name)).setText("reader");
		((EditText) form.findViewById(R.id.password)).setText("wrong");
		form.findViewById(R.id.sign_in).performClick();
		// The refusal arrives from a background operation, so the test polls for the toast; its
		// text carries the refusal status 401.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Sign-in failed: The sign-in was refused (401)", ShadowToast.getTextOfLatestToast());
		// A failed sign-in keeps the form open for another try.
		assertTrue(form.isShowing());

		((EditText) form.findViewById(R.id.password)).setText("secret");
		form.findViewById(R.id.sign_in).performClick();
		// A successful sign-in closes the form.
		await(() -> !form.isShowing());
		assertTrue(_model.isSignedIn());
	}

	@Test
	public void theFlagSignsInAtTheDistributionService() throws Exception {
		// Overrides only the flag method so that it returns true; all other settings come from the
		// application's resources.
		SettingsService flagged = new SettingsService(MainApplication.getApplication().getResources()) {
			@Override
			public boolean isAdobeContentViewer() {
				return true;
			}
		};
		// The module is built directly with the flagged settings rather than taken from the graph,
		// so the flag reaches the provider.
		AuthenticationProvider provider = new ApplicationModule(MainApplication.getApplication()).provideAuthenticationProvider(flagged);
		assertTrue(provider instanceof DistributionService);
		// The provider is expected to be authenticated as soon as signIn returns.
		provider.signIn("reader", "secret");
		assertTrue(provider.isAuthenticated());
	}
}
