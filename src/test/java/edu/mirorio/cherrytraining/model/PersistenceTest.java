/*
 * Writes a Folio with two articles and a scroll position, plus a Subscription, then reads them
 * back through their DAOs. It also checks that deleting the folio deletes its articles, and that
 * setters refuse any key except the one the folio was made with.
 */
package edu.mirorio.cherrytraining.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
	@Test
	public void folioAndSubscriptionAreReadBack() throws Exception {
		ModificationKey key = new ModificationKey();
		Folio folio = new Folio(key, "f1");
		folio.setLocalStorageId(key, "file:///folios/f1");
		folio.setInstalled(key, true);
		folio.addArticle(key, "a1");
		// addArticle returns the new article, so its title and file can be set in place.
		folio.addArticle(key, "a2").setContent("Second", "index.html");
		folio.setScrollPosition(new ScrollPosition(1));
		folio.persist();
		// Stored under the id sku@1000, built from the product id and the start date in
		// milliseconds.
		new Subscription(key, "sku", new Date(1000), null).persist();

		Folio read = Folio.getDao().queryForId("f1");
		assertEquals(1, read.getScrollPosition().getFocusIndex());
		// Installed is set to true, yet the installed version reads back as 0.
		assertEquals(0, read.getInstalledVersion());
		assertEquals("Second", read.getArticles().get(1).getTitle());
		assertEquals("file:///folios/f1/a2", read.getArticles().get(1).getLocalStorageId());
		// Articles can also be looked up by id through the parts map.
		assertTrue(read.getPartsMap().keySet().toString(), read.getPartsMap().containsKey("a1"));
		Subscription subscription = Subscription.getDao().queryForId("sku@1000");
		assertEquals(new Subscription.SubscriptionHashKey("sku", new Date(1000)), subscription.getHashKey());
		assertNull(subscription.getEndDate());

		// Deleting the folio also deletes its articles, leaving the article table empty.
		read.unpersist();
		assertNull(Folio.getDao().queryForId("f1"));
		assertEquals(0, Article.getDao().countOf());
	}

	@Test
	public void settersRefuseAnotherKey() {
		ModificationKey key = new ModificationKey();
		Folio folio = new Folio(key, "f1");
		Article article = folio.addArticle(key, "a1");
		try {
			// A fresh key is refused with IllegalArgumentException, and the value stays unchanged.
			folio.setViewable(new ModificationKey(), true);
			fail();
		} catch (IllegalArgumentException e) {
			assertFalse(folio.isViewable());
		}
		// An article accepts the key of the folio it was added to.
		article.setInstalled(key, true);
		assertTrue(article.isInstalled());
	}
}
