package nl.veltetra.xam.engine;

import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import nl.knowledgeplaza.util.Properties;

/**
 * Stand-in for the host engine's operation API: only the members that the plug-in implements.
 */
public interface Operation {

	boolean canExecute();

	void close();

	ResultSet executeAsResultset() throws OperationException;

	List<Map<String, Object>> executeAsValueList() throws OperationException;

	Map<String, List<Object>> executeAsValueMap() throws OperationException;

	String getDescription();

	Operator getOperator(String pName);

	void setDataset(Dataset pDataset);

	void setParameter(String pName, List<Object> pValues);

	void setParameter(String pName, Object pValue) throws OperationException;

	void setProperties(Properties pProperties);

	boolean supportsResultset();
}
