/*
 * An empty class with no fields, constructors or methods declared.
 */
package edu.mirorio.cherrytraining.folioview.controller;

public class ArticleViewController {
}
