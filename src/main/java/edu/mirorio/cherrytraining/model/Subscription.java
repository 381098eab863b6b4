/*
 * Stores a subscription as a row of the "subscriptions" table. The row's primary key is a string
 * built from the product id and the start date. The keyed constructor derives that string through
 * SubscriptionHashKey.toString, so persist, which calls createOrUpdate, replaces any row that has
 * the same product and start date. The DAO comes from the statically injected PersistenceManager.
 */
package edu.mirorio.cherrytraining.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import edu.mirorio.cherrytraining.persistence.PersistenceManager;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

/**
 * A subscription to a product from its start date; active while it has no end date.
 */
@DatabaseTable(tableName = "subscriptions")
public class Subscription extends ContentImpl<Subscription> {
	@Inject
	static PersistenceManager _persistenceManager;

	/**
	 * Primary key: for product "p" starting at epoch millisecond 1000 it is "p@1000".
	 */
	@DatabaseField(id = true)
	String hashKey;

	@DatabaseField
	String productId;

	@DatabaseField
	Date startDate;

	@DatabaseField
	Date endDate;

	/**
	 * Used when rows are read back; the fresh key matches no caller's key.
	 */
	Subscription() {
		super(new ModificationKey());
	}

	public Subscription(ModificationKey key, String productId, Date startDate, Date endDate) {
		super(key);
		this.productId = productId;
		this.startDate = startDate;
		this.endDate = endDate;
		// Must run after productId and startDate are assigned; a null startDate throws a
		// NullPointerException in toString.
		hashKey = getHashKey().toString();
	}

	public static Dao<Subscription, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Subscription.class);
	}

	public SubscriptionHashKey getHashKey() {
		return new SubscriptionHashKey(productId, startDate);
	}

	public String getProductId() {
		return productId;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	/**
	 * Identifies a subscription by its product and start date.
	 */
	public static class SubscriptionHashKey {
		private final String _productId;
		private final Date _startDate;

		public SubscriptionHashKey(String productId, Date startDate) {
			_productId = productId;
			_startDate = startDate;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof SubscriptionHashKey)) {
				return false;
			}
			SubscriptionHashKey key = (SubscriptionHashKey) other;
			// Both fields are dereferenced, so a key with a null product id or start date throws
			// here.
			return _productId.equals(key._productId) && _startDate.equals(key._startDate);
		}

		@Override
		public int hashCode() {
			// Combines the two hashes with the multiplier 31 so that keys equal under equals get
			// equal hashes.
			return _productId.hashCode() * 31 + _startDate.hashCode();
		}

		@Override
		public String toString() {
			// getTime gives the start as epoch milliseconds, so the string is stable for equal
			// dates.
			return _productId + "@" + _startDate.getTime();
		}
	}
}
