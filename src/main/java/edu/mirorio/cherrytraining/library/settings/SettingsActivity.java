/*
 * An empty class: no fields, methods or constructors are declared.
 */
package edu.mirorio.cherrytraining.library.settings;

public class SettingsActivity {
}
