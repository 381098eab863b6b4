/*
 * An empty class: no fields, constructors or methods are declared.
 */
package edu.mirorio.cherrytraining.analytics;

public class AnalyticsAppStartCloseMonitor {
}
