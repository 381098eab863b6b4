/*
 * An empty class, declaring no fields, methods or constructors.
 */
package edu.mirorio.cherrytraining.folioview.view;

public class ArticleInfoView {
}
