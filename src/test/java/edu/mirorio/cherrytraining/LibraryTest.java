/*
 * Tests LibraryModel under Robolectric: its library update, its refusal of overlapping operations,
 * and its subscriptions. Most tests run against a StandInServer process that serves a
 * tab-separated list, which writeList puts into the temporary folder. Each test takes the model
 * from the application graph and starts operations that end on background threads. It then calls
 * awaitIdle, which polls getCurrentStateChangingOperation until it is null while running
 * main-looper work, and only after that checks the results. Closing the server through
 * try-with-resources lets a test check what happens once the server is gone.
 */
package edu.mirorio.cherrytraining;

import static edu.mirorio.cherrytraining.StandInServer.await;
import static edu.mirorio.cherrytraining.StandInServer.awaitIdle;
import static edu.mirorio.cherrytraining.StandInServer.writeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.library.operation.LibraryUpdate;
import edu.mirorio.cherrytraining.library.operation.Subscribe;
import edu.mirorio.cherrytraining.model.ContentImpl;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.purchasing.PurchasingService;
import edu.mirorio.cherrytraining.purchasing.PurchasingServiceFactory;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private LibraryModel _model;

	@Before
	public void setUp() {
		_model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
	}

	@Test
	public void libraryActivityUpdatesAndStoresTheLibrary() throws Exception {
		// Fields are id, title, version, orientation and binding, separated by tabs. The test
		// expects this line to become folio f1, titled One, version 3, PORTRAIT_ONLY, with right
		// binding. A value of 0 seconds ago means the list is modified now.
		writeList(_folder.getRoot(), 0, "f1\tOne\t3\tPORTRAIT_ONLY\tright");
		try (StandInServer server = new StandInServer(_folder.getRoot())) {
			// setup() takes the activity through create, start and resume, and the test expects
			// that alone to start an update, which awaitIdle then waits out.
			ActivityController<LibraryActivity> activity = Robolectric.buildActivity(LibraryActivity.class).setup();
			awaitIdle(_model);
			Folio folio = _model.getFolios().get("f1");
			assertEquals("One", folio.getTitle());
			assertEquals(3, folio.getVersion());
			assertEquals(SupportedOrientations.PORTRAIT_ONLY, folio.getOrientation());
			assertTrue(folio.isRightBinding());
			// Stopping the activity must leave the folio in the database, which the DAO query
			// checks by id.
			activity.pause().stop();
			assertEquals("One", Folio.getDao().queryForId("f1").getTitle());
		}
	}

	@Test
	public void updateAddsAndRemovesFoliosAndAnUnchangedListChangesNothing() throws Exception {
		// The '#' line and the empty line must not make the update fail; ids a, b and d are
		// expected, with the list dated 100 seconds back.
		writeList(_folder.getRoot(), 100, "# the list", "a\tA\t1\tBOTH\tleft", "b\tB\t1\tBOTH\tleft", "", "d\tD\t1\tBOTH\tleft");
		try (StandInServer server = new StandInServer(_folder.getRoot())) {
			update(null);
			Set<String> ids = _model.getFolios().keySet();
			assertTrue(ids.containsAll(Arrays.asList("a", "b", "d")));
			Folio b = _model.getFolios().get("b");
			// setInstalled needs the folio's ModificationKey, which is read by reflection from the
			// private modificationKey field of ContentImpl; this marks b as installed.
			Field key = ContentImpl.class.getDeclaredField("modificationKey");
			key.setAccessible(true);
			b.setInstalled((ModificationKey) key.get(b), true);

			// Every add and remove signal of the folio map lands in one list, so any change made
			// by the repeated update is counted.
			List<Object> changes = new ArrayList<Object>();
			_model.getFolios().getAddSignal().add(changes::add);
			_model.getFolios().getRemoveSignal().add(changes::add);
			update(null);
			assertEquals(0, changes.size());

			// The new list is 50 seconds old, and so newer than the last one; it keeps a, adds c,
			// and drops b and d.
			writeList(_folder.getRoot(), 50, "a\tA\t1\tBOTH\tleft", "c\tC\t1\tBOTH\tleft");
			update(null);
			// ids is the key set taken earlier, so these checks rely on it following the model.
			// The test expects the installed b to stay while d goes.
			assertTrue(ids.containsAll(Arrays.asList("a", "b", "c")));
			assertFalse(ids.contains("d"));
		}
	}

	@Test
	public void failedUpdatesLeaveTheModelAsItWas() throws Exception {
		writeList(_folder.getRoot(), 100, "a\tA\t1\tBOTH\tleft");
		Set<String> ids;
		String lastModified;
		try (StandInServer server = new StandInServer(_folder.getRoot())) {
			update(null);
			// Copied into a HashSet so that the snapshot cannot follow the model through the
			// failing updates.
			ids = new HashSet<String>(_model.getFolios().keySet());
			lastModified = _model.getServerLastModifiedDate();
			// The version 'one' cannot be parsed, so the update must fail with
			// NumberFormatException.
			writeList(_folder.getRoot(), 50, "b\tB\tone\tBOTH\tleft");
			update(NumberFormatException.class);
			// A bad version on the already known folio a must fail in the same way.
			writeList(_folder.getRoot(), 50, "a\tA\tfour\tBOTH\tleft");
			update(NumberFormatException.class);
		}
		// With the server closed, the connection itself fails.
		update(java.net.ConnectException.class);
		// After three failed updates, the folio ids and the server's last-modified date must be as
		// they were after the one good update.
		assertTrue(ids.contains("a"));
		assertEquals(ids, _model.getFolios().keySet());
		assertEquals(lastModified, _model.getServerLastModifiedDate());
	}

	@Test
	public void whileAnUpdateRunsOthersAreRefusedAndSignOutFollowsIt() throws Exception {
		try (StandInServer server = new StandInServer(_folder.getRoot())) {
			// Sign-in runs while the server is up and ends before the server closes.
			_model.signIn("reader", "secret");
			awaitIdle(_model);
		}
		assertTrue(_model.isSignedIn());
		LibraryUpdate update;
		// A server that takes the request and never answers keeps the update running.
		try (ServerSocket silent = new ServerSocket(18734, 1, InetAddress.getByName("localhost"))) {
			// The update cannot finish, so signIn, subscribe and signOut must each return null.
			// Even so, the update must report itself cancelled after the signOut call, and the
			// user must stay signed in meanwhile.
			update = _model.update();
			assertNull(_model.signIn("reader", "secret"));
			assertNull(_model.subscribe("sku", new PurchasingService.PurchaseResponse("sku", true)));
			assertNull(_model.signOut());
			assertTrue(update.isCancelled());
			assertTrue(_model.isSignedIn());
		}
		// Once the socket closes, the cancelled update ends and a sign-out is expected to follow;
		// await polls for that before checking that nothing is left running.
		await(() -> !_model.isSignedIn());
		awaitIdle(_model);
		assertNull(_model.getCurrentStateChangingOperation());
	}

	@Test
	public void subscribeRecordsOnlyAPaidPurchase() throws Exception {
		// The test expects the store's own purchase response for monthly to be rejected: a
		// throwable on the operation and no recorded subscription.
		PurchasingService store = MainApplication.getApplication().getApplicationGraph()
				.get(PurchasingServiceFactory.class).getPurchasingService();
		Subscribe unpaid = _model.subscribe("monthly", store.purchase("monthly"));
		awaitIdle(_model);
		assertNotNull(unpaid.getThrowable());
		assertEquals(0, subscriptions("monthly"));

		// A response built with true is expected to be recorded as one open subscription and to
		// make the model subscribed.
		Subscribe paid = _model.subscribe("monthly", new PurchasingService.PurchaseResponse("monthly", true));
		awaitIdle(_model);
		assertNull(paid.getThrowable());
		assertEquals(1, subscriptions("monthly"));
		assertTrue(_model.isCurrentlySubscribed());
	}

	/**
	 * Counts the model's active subscriptions to the product (other tests may leave theirs).
	 */
	private long subscriptions(String productId) {
		// Counts the entries whose product matches and whose end date is null. For example, after
		// the paid purchase, one monthly entry with no end date gives 1.
		return _model.getSubscriptions().values().stream()
				.filter(subscription -> subscription.getProductId().equals(productId) && subscription.getEndDate() == null).count();
	}

	/**
	 * Runs an update to its end; it fails with the given throwable class, or succeeds for null.
	 */
	private void update(Class<?> failure) throws Exception {
		// awaitIdle waits until the model has no state-changing operation, so the update has ended
		// before its throwable is read. Classes are compared exactly, so a subclass of the
		// expected class fails the test.
		LibraryUpdate update = _model.update();
		awaitIdle(_model);
		Throwable throwable = update.getThrowable();
		assertEquals(failure, throwable == null ? null : throwable.getClass());
	}
}
