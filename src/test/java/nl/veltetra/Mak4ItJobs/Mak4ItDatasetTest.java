/*
 * Starts a local HTTP product service once for the class on a free port, then each test points a
 * fresh Mak4ItDataset at it through its settings, fetches StockSearch, sets the EAN and reads the
 * answer as a map of column name to values. The service must be running before search builds the
 * URL, because the URL takes the service's port.
 */
package nl.veltetra.Mak4ItJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import nl.knowledgeplaza.util.Properties;
import nl.veltetra.xam.engine.Operation;
import stubs.StockService;

/**
 * Runs StockSearch through Mak4ItDataset as the host joins it, against the product service stand-in.
 */
public class Mak4ItDatasetTest {

	private static HttpServer iServer;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the system choose a free port. The user and password given here must match
		// those that search sends, or the service answers 401.
		iServer = StockService.start(0, "stubs/products.json", "mak4it", "s3cret");
	}

	@AfterClass
	public static void stopService() {
		iServer.stop(0);
	}

	private static Map<String, List<Object>> search(String pEan, String pPassword) throws Exception {
		Properties lProperties = new Properties();
		lProperties.setProperty("Url1", "http://localhost:" + iServer.getAddress().getPort() + "/products/");
		lProperties.setProperty("Url2", "?expand=supplierItems");
		lProperties.setProperty("User", "mak4it");
		lProperties.setProperty("Password", pPassword);
		Mak4ItDataset lDataset = new Mak4ItDataset();
		lDataset.setProperties(lProperties);
		Operation lOperation = lDataset.getOperation("StockSearch");
		lOperation.setParameter("prodEan", pEan);
		return lOperation.executeAsValueMap();
	}

	@Test
	public void stockSearchKeepsSuppliersInStockCheapestFirst() throws Exception {
		assertTrue(new Mak4ItDataset().listOperations().contains("StockSearch"));
		Map<String, List<Object>> lResult = search("8712345678906", "s3cret");
		// The lists are parallel columns, so index 0 of each is one row: Bravo Tools, price 79.5,
		// stock 12, instance BT-2001.
		assertEquals(Arrays.asList("Bravo Tools", "Delta Doe-het-zelf", "Alfa Bouw", "Foxtrot Gereedschap"), lResult.get("leverancier"));
		// The 99 here is an Integer, so this matches only if that price comes back as an Integer
		// and not as 99.0.
		assertEquals(Arrays.asList(79.5, 79.5, 89.95, 99), lResult.get("prijs"));
		assertEquals(Arrays.asList(12, 3, 4, 1), lResult.get("voorraad"));
		assertEquals(Arrays.asList("BT-2001", "DD-4001", "AB-1001", "FG-6001"), lResult.get("instance"));
	}

	@Test
	public void unknownEanOrWrongPasswordGiveEmptyMapAndUnknownOperationNull() throws Exception {
		// For an unknown EAN the service returns an empty product array, and a wrong password gets
		// a 401. Both cases must give an empty map, not an exception.
		assertTrue(search("4000000000000", "s3cret").isEmpty());
		assertTrue(search("8712345678906", "wrong").isEmpty());
		assertNull(new Mak4ItDataset().getOperation("StockDelete"));
	}
}
