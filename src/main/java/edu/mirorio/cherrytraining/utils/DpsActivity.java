/*
 * Declares an Activity subclass that adds nothing to Activity.
 */
package edu.mirorio.cherrytraining.utils;

import android.app.Activity;

public class DpsActivity extends Activity {
}
