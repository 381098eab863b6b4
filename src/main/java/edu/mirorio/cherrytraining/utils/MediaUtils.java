package edu.mirorio.cherrytraining.utils;

/**
 * Declares an empty class with no fields or methods.
 */
public class MediaUtils {
}
