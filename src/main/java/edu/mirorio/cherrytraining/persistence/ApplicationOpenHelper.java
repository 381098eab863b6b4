/*
 * Opens the SQLite database "library.db" at schema version 1 through OrmLite. The first time the
 * database is created, it builds the Folio, Article and Subscription tables from their
 * annotations. Upgrades change nothing.
 */
package edu.mirorio.cherrytraining.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.Subscription;

import java.sql.SQLException;

/**
 * The OrmLite helper of the application's database.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "library.db";
	/**
	 * The open helper passes this version to Android; onUpgrade runs only when it rises above the
	 * stored one.
	 */
	private static final int DATABASE_VERSION = 1;

	public ApplicationOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Folio.class);
			TableUtils.createTable(connectionSource, Article.class);
			TableUtils.createTable(connectionSource, Subscription.class);
		} catch (SQLException e) {
			// onCreate cannot throw checked exceptions, so a failed table creation surfaces
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Empty, so raising DATABASE_VERSION leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
