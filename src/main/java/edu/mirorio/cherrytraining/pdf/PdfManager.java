/*
 * Singleton with an injectable no-argument constructor and no other members.
 */
package edu.mirorio.cherrytraining.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PdfManager {
	@Inject
	public PdfManager() {
	}
}
