// Stand-in for the servers the program talks to (card database, card art, case file, version file, news pages and
// report endpoint): one HTTPS server answering them all from a data folder (stubs/web). A hosts file and a trust
// store given to the program's JVM point the host names at it.
package webstandin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class WebStandIn {
	private final Path data, reports;

	private WebStandIn(Path data, Path reports) {
		this.data = data;
		this.reports = reports;
	}

	/** Arguments: data folder (stubs/web), port (443), file that receives the reports (reports.txt). */
	public static void main(String[] args) throws Exception {
		start(Paths.get(args.length > 0 ? args[0] : "stubs/web"), args.length > 1 ? Integer.parseInt(args[1]) : 443,
				Paths.get(args.length > 2 ? args[2] : "reports.txt"));
		System.out.println("Stand-in server ready.");
	}

	public static HttpsServer start(Path data, int port, Path reports) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(data.resolve("stub.p12").toFile())) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Binds to the loopback address only, so unlike the public servers it imitates, it accepts
		// connections from this machine alone.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		WebStandIn site = new WebStandIn(data, reports);
		// One handler takes requests for every host name and method and routes them by path alone,
		// whereas the real services are separate sites.
		server.createContext("/", ex -> {
			try {
				site.answer(ex);
			} finally {
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/api/v6/cardinfo.php"))
			cards(ex);
		else if (path.startsWith("/ygoprodeck.com/pics_artgame/"))
			file(ex, data.resolve("art").resolve(Paths.get(path).getFileName()), "image/jpeg");
		else if (path.startsWith("/TXT/"))
			file(ex, data.resolve(Paths.get(path).getFileName()), "text/plain; charset=utf-8");
		else if (path.startsWith("/html/"))
			file(ex, data.resolve(Paths.get(path).getFileName() + ".html"), "text/html; charset=utf-8");
		else if (path.equals("/report") && ex.getRequestMethod().equals("POST")) {
			HashMap<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			Files.writeString(reports, form.get("card") + "\t" + form.get("text") + "\n", StandardCharsets.UTF_8,
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
		} else
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	/** ?id= exact id, ?name= exact name, ?fname= part of the name; names ignore case. */
	private void cards(HttpExchange ex) throws IOException {
		HashMap<String, String> q = params(ex.getRequestURI().getRawQuery());
		JSONArray found = new JSONArray();
		for (Object o : new JSONArray(Files.readString(data.resolve("cards.json")))) {
			JSONObject card = (JSONObject) o;
			String name = card.getString("name").toLowerCase();
			if (q.containsKey("id") ? String.valueOf(card.get("id")).equals(q.get("id"))
					: q.containsKey("name") ? name.equals(q.get("name").toLowerCase())
					: q.containsKey("fname") && name.contains(q.get("fname").toLowerCase()))
				found.put(card);
		}
		if (found.isEmpty())
			send(ex, 400, "application/json", "{\"error\":\"No card matching your query was found in the database.\"}".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "application/json", found.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static HashMap<String, String> params(String query) {
		HashMap<String, String> m = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.contains("="))
				m.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		return m;
	}

	private static void file(HttpExchange ex, Path f, String type) throws IOException {
		if (Files.isRegularFile(f))
			send(ex, 200, type, Files.readAllBytes(f));
		else
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
