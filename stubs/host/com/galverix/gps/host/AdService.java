package com.galverix.gps.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's ad and version service, which can't be had here: a small HTTP server on
 * this machine that answers the app's form posts to /service with JSON.
 * <ul>
 * <li>commande=checkverstion: success 1, product (the latest version it was started with) and
 * linkapp (empty: the app's own store page);</li>
 * <li>commande=getads: success 1, product ("admob", or the address of the image it serves itself at
 * /ad.png) and url_store (the package of the advertised app);</li>
 * <li>anything else: success 0.</li>
 * </ul>
 * Start: java stubs/host/com/galverix/gps/host/AdService.java port version admob|image package
 */
public class AdService {
	private final HttpServer server;

	public AdService(int port, final String version, final String ad, final String packageName) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/service", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String reply = "{\"success\":0}";
			if (form.contains("commande=checkverstion")) {
				reply = "{\"success\":1,\"product\":\"" + version + "\",\"linkapp\":\"\"}";
			} else if (form.contains("commande=getads")) {
				String product = "image".equals(ad) ? "http://localhost:" + port() + "/ad.png" : "admob";
				reply = "{\"success\":1,\"product\":\"" + product + "\",\"url_store\":\"" + packageName + "\"}";
			}
			send(exchange, "application/json", reply.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/ad.png", exchange -> send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/ad.png"))));
		server.start();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://localhost:" + port() + "/service";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AdService service = new AdService(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("ad/version service at " + service.url());
	}
}
