/*
 * A non-state-changing operation that points the folio at one article. It then reads every
 * article's manifest through the content resolver, starting with the focused article.
 */
package edu.mirorio.cherrytraining.library.operation;

import android.content.Context;
import android.net.Uri;

import edu.mirorio.cherrytraining.foliomodel.parser.FolioXmlReader;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.ScrollPosition;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The lazy parse of a folio's articles: moves the folio to the focused article, then reads each
 * article's own manifest, the focused one first.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
	@Inject
	FolioXmlReader _folioXmlReader;

	@Inject
	Context _context;

	private final Folio _folio;
	private final int _focusIndex;

	public FolioParse(OperationOwner owner, Folio folio, int focusIndex) {
		super(owner, false);
		_folio = folio;
		_focusIndex = focusIndex;
	}

	public String getFolioId() {
		return _folio.getId();
	}

	@Override
	protected void work() throws Exception {
		// The position is set before any reading, so it moves even if parsing later fails or is
		// cancelled.
		_folio.setScrollPosition(new ScrollPosition(_focusIndex));
		List<Article> articles = new ArrayList<Article>(_folio.getArticles());
		// This works on a copy, so the folio's own order is untouched. For example, articles
		// a,b,c,d with focus 2 are read as c,a,b,d. An index outside the list throws and ends the
		// operation with that throwable.
		articles.add(0, articles.remove(_focusIndex));
		for (Article article : articles) {
			// A cancel between articles leaves the ones already read parsed.
			checkCancelled();
			Uri manifest = Uri.withAppendedPath(Uri.parse(article.getLocalStorageId()), "Folio.xml");
			_folioXmlReader.readArticleXml(_context.getContentResolver().openInputStream(manifest), article);
		}
	}

	public static class Progress {
	}
}
