/*
 * Dataset that offers a single operation, "StockSearch", which `getOperation` creates as a
 * `GetCurrentStock` handed this dataset's properties. The create, read, update, delete and list
 * accessors all return null.
 */
package nl.veltetra.Mak4ItJobs;

import java.util.ArrayList;
import java.util.List;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.knowledgeplaza.util.Properties;

public class Mak4ItDataset implements Dataset {

	/**
	 * Constructor.
	 */
	public Mak4ItDataset() {

	}

	@Override
	public Operation getCreate() throws OperationException {
		return null;
	}

	@Override
	public Operation getDelete() throws OperationException {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getDocumentation() {
		return null;
	}

	@Override
	public Operation getList() throws OperationException {
		return null;
	}
	
	private Properties iProperties = null;
	
	@Override
	public Operation getOperation(String pName) throws OperationException {
		Operation lRet = null;

		// Any name other than "StockSearch" yields null. A new operation instance is created on
		// every call.
		switch (pName) {
			case "StockSearch":
				lRet = new GetCurrentStock();
				lRet.setProperties(iProperties);
				return lRet;
		}

		return lRet;
	}

	@Override
	public Operation getRead() throws OperationException {
		return null;
	}

	@Override
	public Operation getUpdate() throws OperationException {
		return null;
	}

	@Override
	public List<String> listOperations() {
		List<String> lRetVal = new ArrayList<String>();
		lRetVal.add("StockSearch");
		return lRetVal;
	}

	@Override
	public void setProperties(Properties pProperties) {
		// Stored and passed to each operation created later, so this should be called before
		// `getOperation`. Otherwise the operation receives null properties.
		iProperties = pProperties;
	}

}
