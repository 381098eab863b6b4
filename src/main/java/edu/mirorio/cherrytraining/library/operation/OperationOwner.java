package edu.mirorio.cherrytraining.library.operation;

/**
 * Keeps the running operations; hands a state-changing one its ModificationKey.
 */
public interface OperationOwner {
	void registerOperation(Operation<?> operation);

	void operationComplete(Operation<?> operation);
}
