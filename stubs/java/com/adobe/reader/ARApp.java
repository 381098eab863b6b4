// Stand-in for the outside PDF reader's application class that the module names for static
// injection; the reader is not part of this project.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
	@Inject
	static Context _context;
}
