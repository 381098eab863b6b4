/*
 * Declares an empty class with no fields or methods.
 */
package edu.mirorio.cherrytraining.persistence;

public class ModelObjectCache {
}
