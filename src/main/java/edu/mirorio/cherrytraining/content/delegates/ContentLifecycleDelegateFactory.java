/*
 * An empty class: it declares no fields, constructors or methods.
 */
package edu.mirorio.cherrytraining.content.delegates;

public class ContentLifecycleDelegateFactory {
}
