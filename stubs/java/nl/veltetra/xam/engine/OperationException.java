package nl.veltetra.xam.engine;

/**
 * Stand-in for the host engine's checked exception of an operation.
 */
public class OperationException extends Exception {

	private static final long serialVersionUID = 1L;
}
