package edu.mirorio.cherrytraining;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import edu.mirorio.cherrytraining.configuration.SettingsService;
import edu.mirorio.cherrytraining.jsapi.LibraryApiMediator;

import javax.inject.Inject;

/**
 * The web library: the library page from the settings in a WebView. The page's script reaches the
 * app through a LibraryApiMediator, added as the JavaScript interface named BRIDGE_NAME.
 */
public class HtmlLibraryFragment extends Fragment {
	public static final String BRIDGE_NAME = "libraryBridge";

	@Inject
	SettingsService _settingsService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		MainApplication.getApplication().getApplicationGraph().inject(this);
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new LibraryApiMediator(webView), BRIDGE_NAME);
		webView.loadUrl(_settingsService.getLibraryPageUrl());
		return webView;
	}
}
