// Small working replacement (stubs/) for the weather service, which is not reachable here: an HTTP
// server on 127.0.0.1 that answers GET ?lat=..&lon=.. with the weather of the nearest place in a
// small table, in the service's JSON (temperature in Kelvin); 400 where lat or lon is missing.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer implements HttpHandler {

	// name, latitude, longitude, Kelvin, condition, icon
	static final Object[][] PLACES = {
			{"London", 51.51, -0.13, 285.15, "Clouds", "04d"},
			{"Cairo", 30.04, 31.24, 301.15, "Clear", "01d"},
			{"Oslo", 59.91, 10.75, 268.15, "Snow", "13d"},
			{"Singapore", 1.35, 103.82, 304.15, "Rain", "10d"},
			{"San Francisco", 37.77, -122.42, 288.15, "Mist", "50d"},
	};

	final HttpServer server;

	/** Starts on a free port of 127.0.0.1. */
	public WeatherServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) query.put(kv[0], kv[1]);
		}
		int status = 400;
		String body = "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}";
		try {
			double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
			Object[] nearest = PLACES[0];
			for (Object[] place : PLACES) {
				if (distance(place, lat, lon) < distance(nearest, lat, lon)) nearest = place;
			}
			status = 200;
			body = "{\"name\":\"" + nearest[0] + "\",\"main\":{\"temp\":" + nearest[3] + "},\"weather\":[{\"main\":\"" + nearest[4] + "\",\"icon\":\"" + nearest[5] + "\"}]}";
		} catch (NullPointerException | NumberFormatException e) {
			// lat or lon missing or not a number
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static double distance(Object[] place, double lat, double lon) {
		double dLat = (Double) place[1] - lat, dLon = Math.abs((Double) place[2] - lon);
		dLon = Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians(lat));
		return dLat * dLat + dLon * dLon;
	}
}
