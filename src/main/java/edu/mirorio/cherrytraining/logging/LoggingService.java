/*
 * An empty class with no members or constructors of its own.
 */
package edu.mirorio.cherrytraining.logging;

public class LoggingService {
}
