import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app-list server that MoreActivity asks, which can't be had here. It answers a
 * form POST on /camera/itoolslist with {"responseData":{"ToolsList":[...]}}, the list being the
 * data file stubs/apps.json, and 404 on anything else.
 * Start: java stubs/AppListServer.java [port, 80 by default] [data file]
 */
public class AppListServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		String data = args.length > 1 ? args[1] : "stubs/apps.json";
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			if ("POST".equals(exchange.getRequestMethod())
					&& "/camera/itoolslist".equals(exchange.getRequestURI().getPath())) {
				String apps = new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				send(exchange, 200, "{\"responseData\":{\"ToolsList\":" + apps + "}}");
			} else {
				send(exchange, 404, "not found");
			}
		});
		server.start();
		System.out.println("app-list server on port " + port);
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
