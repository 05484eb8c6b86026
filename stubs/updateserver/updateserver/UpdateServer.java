/* Stand-in for the update server that CheckNewVersion asks (it can't be had here), on a loopback port.
   GET or POST /apps/mobilestores/updatechecker.php?pkg=NAME answers {"data":{...}} with the line of NAME
   in the data file (one package a line: its name, a space, its fields as a JSON object), or {} for a package
   it doesn't hold. Start: java stubs/updateserver/updateserver/UpdateServer.java 8080 stubs/updateserver/packages.txt */
package updateserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {

	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/apps/mobilestores/updatechecker.php", exchange -> {
			String pkg = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("pkg=")) { pkg = URLDecoder.decode(param.substring(4), StandardCharsets.UTF_8); }
			}
			String body = "{}";
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
				if (!pkg.isEmpty() && line.startsWith(pkg + " ")) { body = "{\"data\":" + line.substring(pkg.length() + 1) + "}"; }
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("update server on http://127.0.0.1:" + server.getAddress().getPort() + "/apps/mobilestores/updatechecker.php?pkg=NAME");
	}
}
