/*
 * Holds only a statically injected PdfManager and declares no methods.
 */
package edu.mirorio.cherrytraining.pdf;

import javax.inject.Inject;

public class MuPdfLibrary {
	@Inject
	static PdfManager _pdfManager;
}
