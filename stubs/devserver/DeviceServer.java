/*
 * Stand-in for the server behind HomeBloodPressure.php, which can't be had here. It keeps each
 * user's devices in memory and answers GET ?userID=U&cm=del&data=D with "ok" after removing D from
 * U's devices, or with "record exist" when U has no such device. Any other command gets 400.
 *
 * Start: java stubs/devserver/DeviceServer.java PORT USER=DEVICE,DEVICE [USER=...]
 */
package devserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DeviceServer {

	private final Map<String, Set<String>> devices = new HashMap<>();

	private final HttpServer server;

	/** Listens on 127.0.0.1 (port 0 takes a free one); each user is USER=DEVICE,DEVICE. */
	public DeviceServer(int port, String... users) throws IOException {
		for (String user : users) {
			String[] parts = user.split("=", 2);
			devices.put(parts[0], new LinkedHashSet<>(Arrays.asList(parts[1].split(","))));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/HomeBloodPressure.php", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public synchronized Set<String> devicesOf(String user) {
		return new LinkedHashSet<>(devices.getOrDefault(user, Set.of()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		int status = 200;
		String answer;
		if ("del".equals(query.get("cm"))) {
			synchronized (this) {
				Set<String> own = devices.get(query.get("userID"));
				answer = own != null && own.remove(query.get("data")) ? "ok" : "record exist";
			}
		} else {
			status = 400;
			answer = "unknown command";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		DeviceServer server = new DeviceServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("HomeBloodPressure.php stand-in on http://127.0.0.1:" + server.port());
	}
}
