package edu.mirorio.cherrytraining.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import edu.mirorio.cherrytraining.foliomodel.SupportedOrientations;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.utils.ModificationKey;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads a folio's manifests: the top-level one,
 * {@code <folio id orientation="portrait|landscape|always" bindingDirection="left|right">} with
 * {@code <contentStack id>} elements naming the articles in order, and each article's own,
 * {@code <article title file>}, in the article's folder.
 */
@Singleton
public class FolioXmlReader {
	@Inject
	public FolioXmlReader() {
	}

	/**
	 * @return a folio with a fresh ModificationKey, its folder being the directory; an unknown
	 *         orientation is NONE
	 */
	public Folio readTopLevelFolioXml(InputStream stream, Uri directory) throws FolioReaderException {
		ModificationKey key = new ModificationKey();
		Folio folio = null;
		XmlPullParser parser = Xml.newPullParser();
		try (InputStream in = stream) {
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = event == XmlPullParser.START_TAG ? parser.getName() : "";
				if (name.equals("folio")) {
					folio = new Folio(key, parser.getAttributeValue(null, "id"));
					folio.setLocalStorageId(key, directory.toString());
					folio.setOrientation(key, orientation(parser.getAttributeValue(null, "orientation")));
					folio.setRightBinding(key, "right".equals(parser.getAttributeValue(null, "bindingDirection")));
				} else if (name.equals("contentStack") && folio != null) {
					folio.addArticle(key, parser.getAttributeValue(null, "id"));
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new FolioReaderException("Malformed folio manifest", e);
		}
		if (folio == null || folio.getId() == null || folio.getArticles().isEmpty()) {
			throw new FolioReaderException("The manifest names no folio id or no articles", null);
		}
		return folio;
	}

	/**
	 * Fills in the article's title and the file to show from its own manifest.
	 */
	public void readArticleXml(InputStream stream, Article article) throws FolioReaderException {
		XmlPullParser parser = Xml.newPullParser();
		try (InputStream in = stream) {
			parser.setInput(in, null);
			parser.nextTag();
			String file = parser.getAttributeValue(null, "file");
			if (!parser.getName().equals("article") || file == null) {
				throw new FolioReaderException("No article file in " + article.getLocalStorageId(), null);
			}
			article.setContent(parser.getAttributeValue(null, "title"), file);
		} catch (XmlPullParserException | IOException e) {
			throw new FolioReaderException("Malformed article manifest in " + article.getLocalStorageId(), e);
		}
	}

	private static SupportedOrientations orientation(String value) {
		if ("portrait".equals(value)) {
			return SupportedOrientations.PORTRAIT_ONLY;
		} else if ("landscape".equals(value)) {
			return SupportedOrientations.LANDSCAPE_ONLY;
		}
		return "always".equals(value) ? SupportedOrientations.BOTH : SupportedOrientations.NONE;
	}
}
