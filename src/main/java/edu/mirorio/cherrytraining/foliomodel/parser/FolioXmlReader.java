package edu.mirorio.cherrytraining.foliomodel.parser;

import android.net.Uri;

import edu.mirorio.cherrytraining.model.Folio;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioXmlReader {
	@Inject
	public FolioXmlReader() {
	}

	public Folio readTopLevelFolioXml(InputStream stream, Uri directory) throws FolioReaderException {
		return null;
	}
}
