package nl.knowledgeplaza.util;

/**
 * Stand-in for the settings that the host engine hands to the plug-in: plain java.util.Properties.
 */
public class Properties extends java.util.Properties {

	private static final long serialVersionUID = 1L;
}
