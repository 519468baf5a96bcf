// Small working replacement (stubs/) for the weather service, which is not reachable here: an HTTP
// server on 127.0.0.1 that answers GET ?lat=..&lon=.. with the weather of the nearest place in a
// small table, in the service's JSON (temperature in Kelvin); 400 where lat or lon is missing.
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

	// name, latitude, longitude, Kelvin, condition, icon
	static final Object[][] PLACES = {
			{"London", 51.51, -0.13, 285.15, "Clouds", "04d"},
			{"Cairo", 30.04, 31.24, 301.15, "Clear", "01d"},
			{"Oslo", 59.91, 10.75, 268.15, "Snow", "13d"},
			{"Singapore", 1.35, 103.82, 304.15, "Rain", "10d"},
			{"San Francisco", 37.77, -122.42, 288.15, "Mist", "50d"},
	};
	/**
	 * Anchored, so a query with any extra parameter such as appid gets 400, though the real
	 * service requires appid.
	 */
	static final Pattern QUERY = Pattern.compile("^lat=(-?[\\d.]+)&lon=(-?[\\d.]+)$");

	final HttpServer server;

	/** Starts on a free port of 127.0.0.1. */
	public WeatherServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather";
	}

	public void stop() {
		server.stop(0);
	}

	void answer(HttpExchange exchange) throws IOException {
		Matcher query = QUERY.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		String body = "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}";
		if (query.matches()) {
			double lat = Double.parseDouble(query.group(1)), lon = Double.parseDouble(query.group(2));
			Object[] nearest = PLACES[0];
			for (Object[] place : PLACES) {
				if (distance(place, lat, lon) < distance(nearest, lat, lon)) nearest = place;
			}
			// Only name, temperature, condition and icon are sent, fixed per place; the real
			// response carries coordinates, humidity, wind and more.
			body = "{\"name\":\"" + nearest[0] + "\",\"main\":{\"temp\":" + nearest[3] + "},\"weather\":[{\"main\":\"" + nearest[4] + "\",\"icon\":\"" + nearest[5] + "\"}]}";
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(query.matches() ? 200 : 400, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Squared distance in degrees, the longitude difference taken the short way round. */
	static double distance(Object[] place, double lat, double lon) {
		double dLat = (Double) place[1] - lat, dLon = Math.abs((Double) place[2] - lon);
		dLon = Math.min(dLon, 360 - dLon);
		return dLat * dLat + dLon * dLon;
	}
}
