package edu.mirorio.cherrytraining.model;

import com.j256.ormlite.field.DatabaseField;

import edu.mirorio.cherrytraining.utils.ModificationKey;

/**
 * A part of a folio. A part takes the key of its folio.
 */
public abstract class FolioPart extends ContentImpl<FolioPart> {
	@DatabaseField
	String id;

	@DatabaseField
	boolean installed;

	protected FolioPart(ModificationKey key) {
		super(key);
	}

	public String getId() {
		return id;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(ModificationKey key, boolean installed) {
		checkKey(key);
		boolean old = this.installed;
		this.installed = installed;
		dispatchChange("installed", old, installed);
	}
}
