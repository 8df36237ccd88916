package stubs;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

import nl.knowledgeplaza.util.Properties;
import nl.veltetra.Mak4ItJobs.Mak4ItDataset;
import nl.veltetra.xam.engine.Operation;

/**
 * Stand-in for the host engine that loads the plug-in: loads the settings, hands them to the data
 * set and runs StockSearch for each EAN. Started as: StockSearchExample PROPERTIESFILE EAN...
 */
public class StockSearchExample {

	public static void main(String[] pArgs) throws Exception {
		Properties lProperties = new Properties();
		try (Reader lReader = Files.newBufferedReader(Paths.get(pArgs[0]))) {
			lProperties.load(lReader);
		}
		Mak4ItDataset lDataset = new Mak4ItDataset();
		lDataset.setProperties(lProperties);
		System.out.println(lDataset.listOperations());
		for (int i = 1; i < pArgs.length; i++) {
			Operation lOperation = lDataset.getOperation("StockSearch");
			lOperation.setParameter("prodEan", pArgs[i]);
			System.out.println(pArgs[i] + ": " + lOperation.executeAsValueMap());
		}
	}
}
