package nl.veltetra.xam.engine;

import java.util.List;

import nl.knowledgeplaza.util.Properties;

/**
 * Stand-in for the host engine's data set API: only the members that the plug-in implements.
 */
public interface Dataset {

	Operation getCreate() throws OperationException;

	Operation getDelete() throws OperationException;

	String getDescription();

	String getDocumentation();

	Operation getList() throws OperationException;

	Operation getOperation(String pName) throws OperationException;

	Operation getRead() throws OperationException;

	Operation getUpdate() throws OperationException;

	List<String> listOperations();

	void setProperties(Properties pProperties);
}
