/*
 * Builds a drawer layout holding a WebView and a table-of-contents list, then keeps both in step
 * with one folio. Change handlers on the folio, and on each article it held at construction, post
 * refresh to the UI thread. refresh rebuilds the titles and loads the focused article's file once
 * that article is parsed. A tap on the list closes the drawer and asks the NavigationController to
 * move to that index. onDestroy removes the handlers and nulls the views, after which a queued
 * refresh does nothing.
 */
package edu.mirorio.cherrytraining.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import edu.mirorio.cherrytraining.folioview.view.FolioDrawerLayout;
import edu.mirorio.cherrytraining.jsapi.ReadingApiMediator;
import edu.mirorio.cherrytraining.model.Article;
import edu.mirorio.cherrytraining.model.Folio;
import edu.mirorio.cherrytraining.model.FolioPart;
import edu.mirorio.cherrytraining.model.PropertyChange;
import edu.mirorio.cherrytraining.signal.Signal;
import edu.mirorio.cherrytraining.utils.concurrent.ThreadUtils;

import java.util.List;

/**
 * Shows the folio's current article in a WebView, with the table of contents in the drawer. The
 * view follows the reading position and the articles' content as the lazy parse fills it in.
 */
public class FolioViewController {
	/** The name the article's script calls the reading bridge by. */
	public static final String BRIDGE_NAME = "readingBridge";

	private final Folio _folio;
	private final ThreadUtils _threadUtils;
	private final ArrayAdapter<String> _tocAdapter;
	private WebView _webView;
	private FolioDrawerLayout _view;
	/**
	 * Holds the URL last loaded. refresh compares against it, so a change that leaves the current
	 * article the same does not reload the page.
	 */
	private String _shownUrl = null;

	/**
	 * One shared Runnable serves both handlers, so refresh is scheduled the same way whatever
	 * changed.
	 */
	private final Runnable _refresh = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Folio>> changes) {
			// Posted through ThreadUtils because the adapter and the WebView are touched only on
			// the UI thread.
			_threadUtils.runOnUiThread(_refresh);
		}
	};

	private final Signal.Handler<List<PropertyChange<FolioPart>>> _articleChangedHandler = new Signal.Handler<List<PropertyChange<FolioPart>>>() {
		@Override
		public void onDispatch(List<PropertyChange<FolioPart>> changes) {
			_threadUtils.runOnUiThread(_refresh);
		}
	};

	public FolioViewController(Folio folio, Activity activity, final NavigationController navigationController,
			ThreadUtils threadUtils) {
		_folio = folio;
		_threadUtils = threadUtils;

		_webView = new WebView(activity);
		_webView.getSettings().setJavaScriptEnabled(true);
		// Added before any page loads, because the refresh at the end of the constructor may
		// already load the first article, and an interface added later is visible only after a
		// reload.
		_webView.addJavascriptInterface(new ReadingApiMediator(_webView), BRIDGE_NAME);

		ListView toc = new ListView(activity);
		toc.setBackgroundColor(Color.WHITE);
		_tocAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		toc.setAdapter(_tocAdapter);
		toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// _view is read when the click happens; that is always after the constructor has
				// assigned it.
				_view.closeDrawer(Gravity.LEFT);
				// The list position equals the article index, because refresh adds one entry per
				// article in folio order.
				navigationController.goToArticle(position);
			}
		});
		_view = new FolioDrawerLayout(activity, _webView, toc);

		_folio.getChangedSignal().add(_folioChangedHandler);
		// Only the articles present now get the handler; onDestroy removes it from the articles
		// present at that later time.
		for (Article article : _folio.getArticles()) {
			article.getChangedSignal().add(_articleChangedHandler);
		}
		// An initial refresh fills the list and loads the focused article if it is already parsed,
		// without waiting for a change.
		refresh();
	}

	public View getView() {
		return _view;
	}

	/**
	 * Lets go of the folio and the views.
	 */
	public void onDestroy() {
		_folio.getChangedSignal().remove(_folioChangedHandler);
		for (Article article : _folio.getArticles()) {
			article.getChangedSignal().remove(_articleChangedHandler);
		}
		// The fields are nulled after destroy so that a refresh still queued on the UI thread
		// returns early.
		_webView.destroy();
		_webView = null;
		_view = null;
	}

	/**
	 * Lists the titles (an article not read yet by its id) and loads the current article once
	 * its file is known.
	 */
	private void refresh() {
		if (_view == null) {
			return;
		}
		List<Article> articles = _folio.getArticles();
		_tocAdapter.clear();
		for (Article article : articles) {
			// For example, a parsed article titled Intro is listed as Intro, while an unparsed one
			// with id a2 is listed as a2.
			_tocAdapter.add(article.getTitle() != null ? article.getTitle() : article.getId());
		}
		// The focus index must be valid for this list, or get throws IndexOutOfBoundsException.
		Article current = articles.get(_folio.getScrollPosition().getFocusIndex());
		if (current.isParsed()) {
			String url = Uri.withAppendedPath(Uri.parse(current.getLocalStorageId()), current.getContentFile()).toString();
			// An unchanged URL means the page is already showing, so title-only changes keep the
			// reader's place.
			if (!url.equals(_shownUrl)) {
				_shownUrl = url;
				_webView.loadUrl(url);
			}
		}
	}
}
