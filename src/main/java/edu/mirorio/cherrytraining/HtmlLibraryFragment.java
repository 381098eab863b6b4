package edu.mirorio.cherrytraining;

public class HtmlLibraryFragment {
}
