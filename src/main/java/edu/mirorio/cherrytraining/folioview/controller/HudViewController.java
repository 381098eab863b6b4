package edu.mirorio.cherrytraining.folioview.controller;

public class HudViewController {
	public void hideHud() {
	}

	public void showHud() {
	}

	public boolean hudIsVisible() {
		return false;
	}

	public void startHudTimer() {
	}
}
