package edu.mirorio.cherrytraining.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An article of a folio: its title and the file to show, read from its own manifest in the
 * folder localStorageId.
 */
@DatabaseTable(tableName = "articles")
public class Article extends FolioPart {
	@Inject
	static PersistenceManager _persistenceManager;

	@DatabaseField(id = true)
	String localStorageId;

	@DatabaseField(index = true)
	String folioId;

	@DatabaseField
	int position;

	@DatabaseField
	String title;

	@DatabaseField
	String contentFile;

	Article() {
		super(new ModificationKey());
	}

	public Article(ModificationKey key, String folioId, String id, int position, String localStorageId) {
		super(key);
		this.folioId = folioId;
		this.id = id;
		this.position = position;
		this.localStorageId = localStorageId;
	}

	public static Dao<Article, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Article.class);
	}

	public String getLocalStorageId() {
		return localStorageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContentFile() {
		return contentFile;
	}

	/**
	 * @return true once the article's own manifest has been read
	 */
	public boolean isParsed() {
		return contentFile != null;
	}

	/**
	 * Filled in by the lazy parse from the article's own manifest, so it takes no key.
	 */
	public void setContent(String title, String contentFile) {
		String oldTitle = this.title;
		String oldFile = this.contentFile;
		this.title = title;
		this.contentFile = contentFile;
		dispatchChange("title", oldTitle, title);
		dispatchChange("contentFile", oldFile, contentFile);
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}
}
