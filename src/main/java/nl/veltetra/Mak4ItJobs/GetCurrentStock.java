/*
 * Looks up one product by its EAN in a remote HTTP service and returns the suppliers that have it
 * in stock at a positive price, cheapest first. The caller first sets the properties (`Url1`,
 * `Url2`, `User`, `Password`) and the `prodEan` parameter, then calls `executeAsValueMap`. That
 * method builds the URL, sends an authenticated GET, reads the JSON reply and filters the supplier
 * entries into four parallel lists. It then reorders those lists by price using `sortByValues`.
 * The other `Operation` methods are stubs.
 */
package nl.veltetra.Mak4ItJobs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.knowledgeplaza.util.Properties;

public class GetCurrentStock implements Operation, Comparable{
	
	/** Sourcecode version information.*/
	public static final String SOURCECODE_VERSION = "$Revision: 1.3 $";
	
    /**
     * Filled by `setParameter(String, Object)`; `executeAsValueMap` reads only the `prodEan` entry
     * from it.
     */
    private Map<String,Object> iParams = new HashMap<String,Object>();
    private Dataset iDataset;
    private Properties iProperties;
    private static final String cprodEan = "prodEan";

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void close() {

	}

	@Override
	public ResultSet executeAsResultset() throws OperationException {
		return null;
	}

	@Override
	public List<Map<String, Object>> executeAsValueList() throws OperationException {
		return null;
	}
	
	@Override
	public Map<String, List<Object>> executeAsValueMap() throws OperationException {
		// Entries are added only after every step succeeds, so any exception before the end leaves
		// this map empty and the empty map is returned.
		Map<String, List<Object>> map = new HashMap<>();
		HttpURLConnection con = null;
    	try {
		   Object ean =  iParams.get(cprodEan);
		   // `URLEncoder` uses form encoding, which turns a space into '+', so '+' is rewritten to
		   // "%20" for use inside the URL.
		   String prodean = URLEncoder.encode(ean.toString(), "UTF-8").replace("+", "%20");
		   // The URL is the `Url1` prefix, then the encoded EAN, then the `Url2` suffix.
		   String urllink = iProperties.getProperty("Url1") + prodean + iProperties.getProperty("Url2");
		   String user = iProperties.getProperty("User");
		   String password= iProperties.getProperty("Password");
		   URL url = new URL(urllink);
		   String auth = user +":" + password;
		   byte[] encodedAuth = Base64.getEncoder().encode(auth.getBytes()); 
		   // HTTP Basic authentication: the header value is the Base64 form of "user:password".
		   String authHeaderValue = "Basic " + new String(encodedAuth);
		   con = (HttpURLConnection) url.openConnection();
		   con.setRequestMethod("GET");
		   con.setRequestProperty("Authorization", authHeaderValue);
		   // Sends the request. The status is not checked here: for an error status,
		   // `getInputStream` throws, and the catch block below returns an empty map.
		   con.getResponseCode();
		   JSONObject service_answer = null;
		   JSONArray service_answer_array = null;
  	       String json_response = "";
		   InputStreamReader in = new InputStreamReader(con.getInputStream());
		   BufferedReader br = new BufferedReader(in);
		   String text = "";
		   while ((text = br.readLine()) != null) {
		           json_response += text;
		       }
		   br.close();
		   service_answer = JSONObject.fromObject(json_response);
		   service_answer_array = service_answer.getJSONArray("product");
		   // Only the first entry of the `product` array is read.
		   JSONObject product = (JSONObject) service_answer_array.get(0); 
	       JSONArray leveraniers = product.getJSONArray("supplierItems");
	       ArrayList<Object> leverancier_no_sort = new ArrayList<Object>();
		   ArrayList<Object> prijs_no_sort = new ArrayList<Object>();
		   ArrayList<Object> voorraad_no_sort = new ArrayList<Object>();
		   ArrayList<Object> instance_no_sort = new ArrayList<Object>();
		   int indexint = 0;
		   // Key is the position in the four parallel lists, value is the price. `indexint` only
		   // advances for kept suppliers, so each key always matches a list index.
		   Map<Integer, Double> tesorteren = new  TreeMap<>();
		   for (int i = 0; i < leveraniers.size(); i++) {
			    JSONObject obj = leveraniers.getJSONObject(i);
			    Object lev = obj.get("supplierName");
			    Object price = obj.get("price");
			    Object stock = obj.get("stock");
			    Object id = obj.get("id");
			    // Suppliers with a price or stock of zero or less are skipped. A value that is not
			    // numeric throws `NumberFormatException`, which yields an empty result.
			    if(((Double.parseDouble(price.toString()) <= 0)) || ((Double.parseDouble(stock.toString()) <= 0) )){		    	
			    }
			    else {
			    tesorteren.put(indexint,Double.parseDouble(price.toString()));
			    leverancier_no_sort.add(lev); 
			    prijs_no_sort.add(price);
			    voorraad_no_sort.add(stock);
			    instance_no_sort.add(id);
			    indexint++;
			    }
		   }	
		   // Example: prices 5.0, 0 and 3.0, all with stock. The middle supplier is skipped,
		   // giving {0=5.0, 1=3.0}. The sorted iteration then visits key 1 before key 0.
		   Map sortedMap = sortByValues(tesorteren);	   
		   ArrayList<Object> leverancier_sorted = new ArrayList<Object>();
		   ArrayList<Object> prijs_sorted = new ArrayList<Object>();
		   ArrayList<Object> voorraad_sorted = new ArrayList<Object>();
		   ArrayList<Object> instance_sorted = new ArrayList<Object>();
		   int index = 0;
		   for (Iterator it = sortedMap.entrySet().iterator(); it.hasNext();) {
		        Map.Entry pair = (Map.Entry)it.next();
		        index = (int) pair.getKey();
		        leverancier_sorted.add(leverancier_no_sort.get(index));
		        prijs_sorted.add(prijs_no_sort.get(index));
		        voorraad_sorted.add(voorraad_no_sort.get(index));
		        instance_sorted.add(instance_no_sort.get(index));
		    }
		   // The four lists have the same length and are aligned by index, ordered by ascending
		   // price.
		   map.put("leverancier", leverancier_sorted);
		   map.put("prijs", prijs_sorted);
		   map.put("voorraad", voorraad_sorted);
		   map.put("instance", instance_sorted);
		   return map;
    	}
	   catch(Exception e) {
		   e.printStackTrace();
	   }
	   finally {
		   // Releases the connection on success and on failure alike.
		   if (con != null) con.disconnect();
	   }
		return map;
	}

    /**
     * Returns a map whose iteration order follows ascending values. The comparator never returns
     * 0, so keys with equal values are all kept rather than merged. Because `putAll` reads the
     * source in key order, tied keys stay in ascending key order. Lookups by key on the result do
     * not match existing entries, so it is meant only for iteration.
     */
    public static <K, V extends Comparable<V>> Map<K, V> sortByValues(final Map<K, V> map) {
        Comparator<K> valueComparator = new Comparator<K>() {
            public int compare(K k1, K k2) {
                int compare = map.get(k1).compareTo(map.get(k2));
                if (compare == 0) 
                	return 1;
                else return compare;
            }
        };
        Map<K, V> sortedByValues = new TreeMap<K, V>(valueComparator);
        sortedByValues.putAll(map);
        return sortedByValues;
    }

		
	@Override
	public int compareTo(Object o) {
		return 0;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public Operator getOperator(String pName) {
		return null;
	}

	@Override
	public void setDataset(Dataset pDataset) {

	}


	@Override
	public void setParameter(String pName, List<Object> pValues) {
		
	}

	@Override
	public void setProperties(Properties pProperties) {
		// Must be called before `executeAsValueMap`. Without properties, the URL cannot be built
		// and the result is empty.
		this.iProperties = pProperties;
	}

	@Override
	public void setParameter(String pName, Object pValue) throws OperationException {
		iParams.put(pName, pValue);
	}

	@Override
	public boolean supportsResultset() {
		return false;
	}		
}
