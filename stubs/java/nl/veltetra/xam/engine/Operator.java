package nl.veltetra.xam.engine;

/**
 * Stand-in for the host engine's operator of an operation; nothing in the plug-in calls into it.
 */
public interface Operator {
}
