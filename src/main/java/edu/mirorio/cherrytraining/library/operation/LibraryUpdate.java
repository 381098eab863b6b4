package edu.mirorio.cherrytraining.library.operation;

import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.debug.log.DpsLog;
import edu.mirorio.cherrytraining.debug.log.DpsLogCategory;
import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.library.model.LibraryModel;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.FolioFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Brings the library in line with the library server's list: adds the folios it newly lists and
 * removes those it no longer lists, unless they are installed. The list is text, one folio a line
 * with tab-separated fields: id, title, version, orientation (a SupportedOrientations name) and
 * binding (left or right); blank lines and lines starting with # are skipped. The server's
 * Last-Modified goes back as If-Modified-Since, so an unchanged list (304) changes nothing. The
 * whole list is read before the model is changed, so a failure leaves the model as it was.
 */
public class LibraryUpdate extends Operation<Void> {
	@Inject
	SettingsService _settingsService;

	@Inject
	FolioFactory _folioFactory;

	private final LibraryModel _libraryModel;

	public LibraryUpdate(LibraryModel owner) {
		super(owner, true);
		_libraryModel = owner;
	}

	@Override
	protected void work() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(_settingsService.getLibraryUrl()).openConnection();
		try {
			String lastModified = _libraryModel.getServerLastModifiedDate();
			if (lastModified != null) {
				connection.setRequestProperty("If-Modified-Since", lastModified);
			}
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
				DpsLog.d(DpsLogCategory.LIBRARY, "The library list is unchanged since %s", lastModified);
				return;
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("The library server answered " + status);
			}
			Map<String, Folio> folios = _libraryModel.getFolios().clone();
			Set<String> listed = new HashSet<String>();
			List<Folio> added = new ArrayList<Folio>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\t");
				if (fields.length != 5) {
					throw new IOException("Unreadable line in the library list: " + line);
				}
				listed.add(fields[0]);
				Folio folio = createFolio(fields);
				if (!folios.containsKey(fields[0])) {
					added.add(folio);
				}
			}
			checkCancelled();
			List<Folio> removed = new ArrayList<Folio>();
			for (Folio folio : folios.values()) {
				if (!listed.contains(folio.getId()) && folio.getInstalledVersion() < 0) {
					removed.add(folio);
				}
			}
			_libraryModel.addFolios(_modificationKey, added);
			_libraryModel.removeFolios(_modificationKey, removed);
			// A removed folio leaves the store too, so it does not come back on the next start.
			for (Folio folio : removed) {
				folio.unpersist();
			}
			_libraryModel.setServerLastModifiedDate(_modificationKey, connection.getHeaderField("Last-Modified"));
			DpsLog.d(DpsLogCategory.LIBRARY, "Library updated: %d folios added, %d removed", added.size(), removed.size());
		} finally {
			connection.disconnect();
		}
	}

	private Folio createFolio(String[] fields) {
		Folio folio = _folioFactory.createFolio(_modificationKey, fields[0]);
		folio.setTitle(_modificationKey, fields[1]);
		folio.setVersion(_modificationKey, Integer.parseInt(fields[2]));
		folio.setOrientation(_modificationKey, SupportedOrientations.valueOf(fields[3]));
		folio.setRightBinding(_modificationKey, "right".equals(fields[4]));
		folio.setShouldPersist(_modificationKey, true);
		return folio;
	}
}
