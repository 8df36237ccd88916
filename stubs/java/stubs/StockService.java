package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Stand-in for the outside HTTP product service: answers a GET whose last path segment is an EAN
 * with {"product":[...]} from a JSON data file that maps EAN to product, behind Basic auth.
 */
public class StockService {

	/**
	 * Starts the service on 127.0.0.1; port 0 picks a free port.
	 */
	public static HttpServer start(int pPort, String pDataFile, String pUser, String pPassword) throws IOException {
		JSONObject lProducts = JSONObject.fromObject(new String(Files.readAllBytes(Paths.get(pDataFile)), StandardCharsets.UTF_8));
		String lAuthorization = "Basic " + Base64.getEncoder().encodeToString((pUser + ":" + pPassword).getBytes(StandardCharsets.UTF_8));
		HttpServer lServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
		lServer.createContext("/", pExchange -> {
			if (!lAuthorization.equals(pExchange.getRequestHeaders().getFirst("Authorization"))) {
				pExchange.sendResponseHeaders(401, -1);
				pExchange.close();
				return;
			}
			String lPath = pExchange.getRequestURI().getPath();
			String lEan = lPath.substring(lPath.lastIndexOf('/') + 1);
			JSONArray lFound = new JSONArray();
			if (lProducts.has(lEan)) {
				lFound.add(lProducts.getJSONObject(lEan));
			}
			JSONObject lAnswer = new JSONObject();
			lAnswer.put("product", lFound);
			byte[] lBody = lAnswer.toString().getBytes(StandardCharsets.UTF_8);
			pExchange.getResponseHeaders().set("Content-Type", "application/json");
			pExchange.sendResponseHeaders(200, lBody.length);
			try (OutputStream lOut = pExchange.getResponseBody()) {
				lOut.write(lBody);
			}
		});
		lServer.start();
		return lServer;
	}

	/**
	 * Started as: StockService PORT DATAFILE USER PASSWORD.
	 */
	public static void main(String[] pArgs) throws IOException {
		HttpServer lServer = start(Integer.parseInt(pArgs[0]), pArgs[1], pArgs[2], pArgs[3]);
		System.out.println("Product service stand-in listening on " + lServer.getAddress());
	}
}
