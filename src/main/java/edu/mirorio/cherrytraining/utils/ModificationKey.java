package edu.mirorio.cherrytraining.utils;

/**
 * A key that grants the right to modify content. Keys are compared by identity.
 */
public class ModificationKey {
}
