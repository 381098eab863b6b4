/*
 * Declares a public class that has no members and does nothing.
 */
package edu.mirorio.cherrytraining.webview;

public class DpsWebViewJavascriptInterface {
}
