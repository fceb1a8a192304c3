/*
 * Stand-in for the results feed's host (the one in Constants.URL), which can't be had here.
 * A small HTTP server on the JDK's com.sun.net.httpserver, on a free loopback port: it reads a
 * JSON file of draws (an array of objects keyed like GeneralModel's fields) and answers a GET of
 * /json/Mv4dJsonlite.php with m=resultnew with the newest draw (the highest drawid) as one JSON
 * object; anything else gets 404. The app reaches it through the JVM's standard proxy setting
 * (http.proxyHost and http.proxyPort), so the app's URL stays as it is.
 */
package feed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ResultsFeed {
	private final HttpServer server;
	private final byte[] newest;

	public ResultsFeed(Path draws) throws IOException {
		JsonElement best = null;
		for (JsonElement draw : JsonParser.parseString(
				new String(Files.readAllBytes(draws), StandardCharsets.UTF_8)).getAsJsonArray()) {
			if (best == null || drawid(draw) > drawid(best)) {
				best = draw;
			}
		}
		newest = best.toString().getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	private static long drawid(JsonElement draw) {
		return Long.parseLong(draw.getAsJsonObject().get("drawid").getAsString());
	}

	private void answer(HttpExchange exchange) throws IOException {
		// Through a proxy the request names the absolute URI; its path and query are the same.
		String query = exchange.getRequestURI().getQuery();
		boolean found = "GET".equals(exchange.getRequestMethod())
				&& "/json/Mv4dJsonlite.php".equals(exchange.getRequestURI().getPath())
				&& query != null && Arrays.asList(query.split("&")).contains("m=resultnew");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(found ? 200 : 404, found ? newest.length : -1);
		try (OutputStream body = exchange.getResponseBody()) {
			if (found) {
				body.write(newest);
			}
		}
	}

	/** Points the JVM's HTTP proxy setting at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}
}
