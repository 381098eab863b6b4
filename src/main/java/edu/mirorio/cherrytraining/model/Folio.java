/*
 * Holds one folio as a row of the "folios" table, together with its Article rows, ordered by their
 * "position" column. Keyed setters call checkKey first. Title, version, installed, viewable,
 * volumeId and the scroll position then send a PropertyChange on the inherited changed signal, but
 * only when the value differs; the other setters change their field without any signal. A folio
 * read back from the store fetches its articles on the first getArticles call and gives them its
 * own key through shareKey. persist and unpersist write or delete the folio and its articles
 * through DAOs reached via the statically injected PersistenceManager, so that injection must run
 * before any store access.
 */
package edu.mirorio.cherrytraining.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio: its articles in order, the folder they are read from (localStorageId) and the reading
 * position.
 */
@DatabaseTable(tableName = "folios")
public class Folio extends ContentImpl<Folio> {
	/**
	 * Static and null until injection runs; getDao dereferences it, so persist, unpersist and the
	 * lazy article load fail with a NullPointerException before then.
	 */
	@Inject
	static PersistenceManager _persistenceManager;

	/**
	 * Primary key; createOrUpdate in persist uses it to choose between insert and update.
	 */
	@DatabaseField(id = true)
	String id;

	@DatabaseField
	String title;

	@DatabaseField
	int version;

	/**
	 * -1 means no version installed; setInstalled keeps this in step.
	 */
	@DatabaseField
	int installedVersion = -1;

	@DatabaseField
	boolean installed;

	@DatabaseField
	boolean viewable;

	@DatabaseField
	boolean shouldPersist;

	@DatabaseField
	String volumeId;

	@DatabaseField
	String localStorageId;

	@DatabaseField
	boolean rightBinding;

	@DatabaseField
	SupportedOrientations orientation = SupportedOrientations.BOTH;

	/**
	 * -1 means the position was never set; ScrollPosition reads any negative index as 0.
	 */
	@DatabaseField
	int focusIndex = -1;

	/**
	 * null means the articles are not loaded yet, which is the case for a folio built by the
	 * no-argument constructor; the keyed constructor sets an empty list, so a new folio never
	 * queries the store.
	 */
	private List<Article> _articles = null;

	/**
	 * Used when rows are read back. The fresh key is returned nowhere, so every keyed setter on
	 * such a folio refuses any key a caller passes.
	 */
	Folio() {
		super(new ModificationKey());
	}

	public Folio(ModificationKey key, String id) {
		super(key);
		this.id = id;
		_articles = new ArrayList<Article>();
	}

	public static Dao<Folio, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Folio.class);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getVersion() {
		return version;
	}

	public int getInstalledVersion() {
		return installedVersion;
	}

	public boolean isInstalled() {
		return installed;
	}

	public boolean isViewable() {
		return viewable;
	}

	public boolean shouldPersist() {
		return shouldPersist;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public String getLocalStorageId() {
		return localStorageId;
	}

	public boolean isRightBinding() {
		return rightBinding;
	}

	public SupportedOrientations getOrientation() {
		return orientation;
	}

	public ScrollPosition getScrollPosition() {
		return new ScrollPosition(focusIndex);
	}

	/**
	 * The articles in order. A folio read back from the store loads its articles on first use.
	 */
	public synchronized List<Article> getArticles() {
		// The null check sits inside the synchronized method, so concurrent first calls run the
		// query once.
		if (_articles == null) {
			_articles = new ArrayList<Article>();
			try {
				// Selects articles whose folioId equals this id, ascending by position; SelectArg
				// binds the id as a query parameter rather than pasting it into the SQL.
				_articles.addAll(Article.getDao().queryBuilder().orderBy("position", true).where()
						.eq("folioId", new SelectArg(id)).query());
			} catch (SQLException e) {
				// The SQLException is wrapped because the method declares none; _articles already
				// holds the empty list from above, so later calls return it without querying
				// again.
				throw new IllegalStateException(e);
			}
			for (Article article : _articles) {
				// Makes the folio's key also valid for each of its articles.
				article.shareKey(this);
			}
		}
		return _articles;
	}

	/**
	 * @return the articles by id
	 */
	public Map<String, FolioPart> getPartsMap() {
		// LinkedHashMap keeps article order; with two articles of the same id, the later one
		// replaces the value but the entry keeps the first one's place.
		Map<String, FolioPart> result = new LinkedHashMap<String, FolioPart>();
		for (Article article : getArticles()) {
			result.put(article.getId(), article);
		}
		return result;
	}

	public void setTitle(ModificationKey key, String title) {
		checkKey(key);
		// The old value is captured before the overwrite so dispatchChange can compare; setting an
		// equal title sends nothing.
		String old = this.title;
		this.title = title;
		dispatchChange("title", old, title);
	}

	public void setVersion(ModificationKey key, int version) {
		checkKey(key);
		int old = this.version;
		this.version = version;
		// Both ints are boxed, so setting 5 over 5 compares equal Integers and sends nothing.
		dispatchChange("version", old, version);
	}

	/**
	 * An installed folio has its version installed; -1 stands for none.
	 */
	public void setInstalled(ModificationKey key, boolean installed) {
		checkKey(key);
		boolean old = this.installed;
		this.installed = installed;
		// With version 3, installing sets installedVersion to 3 and uninstalling sets it back to
		// -1; a later setVersion leaves installedVersion unchanged.
		installedVersion = installed ? version : -1;
		dispatchChange("installed", old, installed);
	}

	public void setViewable(ModificationKey key, boolean viewable) {
		checkKey(key);
		boolean old = this.viewable;
		this.viewable = viewable;
		dispatchChange("viewable", old, viewable);
	}

	public void setShouldPersist(ModificationKey key, boolean shouldPersist) {
		checkKey(key);
		// Sends no change signal, unlike the setters above.
		this.shouldPersist = shouldPersist;
	}

	public void setVolumeId(ModificationKey key, String volumeId) {
		checkKey(key);
		String old = this.volumeId;
		this.volumeId = volumeId;
		dispatchChange("volumeId", old, volumeId);
	}

	public void setLocalStorageId(ModificationKey key, String localStorageId) {
		checkKey(key);
		this.localStorageId = localStorageId;
	}

	public void setRightBinding(ModificationKey key, boolean rightBinding) {
		checkKey(key);
		this.rightBinding = rightBinding;
	}

	public void setOrientation(ModificationKey key, SupportedOrientations orientation) {
		checkKey(key);
		this.orientation = orientation;
	}

	/**
	 * The reading position is the reader's own state, so it takes no key.
	 */
	public void setScrollPosition(ScrollPosition position) {
		// The comparison uses clamped indexes: going from -1 to 0 reads 0 against 0, so no change
		// is sent. Because position.getFocusIndex() is clamped, focusIndex cannot be set back to
		// -1 here.
		ScrollPosition old = getScrollPosition();
		focusIndex = position.getFocusIndex();
		dispatchChange("scrollPosition", old.getFocusIndex(), focusIndex);
	}

	/**
	 * Adds an article with this folio's key, at the end.
	 */
	public Article addArticle(ModificationKey key, String articleId) {
		checkKey(key);
		// getArticles runs first so stored articles are loaded before counting; with three
		// articles this passes 3, plus the path localStorageId + "/" + articleId.
		Article article = new Article(key, id, articleId, getArticles().size(), localStorageId + "/" + articleId);
		// The article is kept only in memory until persist runs, and no change signal is sent.
		_articles.add(article);
		return article;
	}

	/**
	 * Stores the folio and its articles.
	 */
	public void persist() throws SQLException {
		// Writes the folio row first, then each article through its own persist.
		getDao().createOrUpdate(this);
		for (Article article : getArticles()) {
			article.persist();
		}
	}

	public void unpersist() throws SQLException {
		// Deletes the articles before the folio row.
		for (Article article : getArticles()) {
			Article.getDao().delete(article);
		}
		getDao().delete(this);
	}
}
