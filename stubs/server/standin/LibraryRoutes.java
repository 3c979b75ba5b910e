// Stand-in server routes for the ads' HTML and banner, the app's update info and Flash player list, and the location services.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class LibraryRoutes {

	public static void register() {
		StandInServer.route("www.server.example", "/xgn/getTaonanAdHtml", r -> Response.text("text/html; charset=UTF-8", links("<br/>")));
		StandInServer.route("www.server.example", "/mjkf/ralrorix/banner.html", r -> Response.text("text/html; charset=UTF-8",
				"<html><head><title>Our apps and books</title></head><body><p>" + links("</p><p>").replace("#app_name#", "the lessons") + "</p></body></html>"));
		StandInServer.route("www.server.example", "/xgn/checkUpdateInfo", r -> {
			StringBuilder json = new StringBuilder();
			for (String[] v : rows("app_versions.txt")) {
				json.append(json.length() == 0 ? "[" : ",").append("{\"versionCode\":").append(v[0]).append(",\"downloadUrl\":").append(q(v[1]))
						.append(",\"versionInfo\":").append(q(v[2])).append(",\"requireUpdate\":").append(q(v[3])).append("}");
			}
			return Response.text("application/json; charset=UTF-8", json.append("]").toString());
		});
		StandInServer.route("www.server.example", "/xgn/getSwfPlayerDownloadUrl", r -> {
			StringBuilder text = new StringBuilder();
			for (String[] url : rows("flash_players.txt")) {
				text.append(url[0]).append("\n");
			}
			return Response.text("text/plain; charset=UTF-8", text.toString());
		});
		StandInServer.route("maps.googleapis.com", "/maps/api/geocode/json", LibraryRoutes::geocode);
		StandInServer.route("www.google.com", "/loc/json", LibraryRoutes::loc);
	}

	/** The house ads as HTML links, one after another. */
	static String links(String separator) throws Exception {
		StringBuilder html = new StringBuilder();
		for (String[] ad : rows("house_ads.txt")) {
			html.append(html.length() == 0 ? "" : separator).append("<a href=\"").append(ad[1]).append("\">").append(ad[0]).append("</a>");
		}
		return html.toString();
	}

	/** The reverse geocoding reply: one result for each level of the place's address, or ZERO_RESULTS. */
	static Response geocode(Request r) throws Exception {
		String latlng = r.param("latlng");
		String lang = r.param("language");
		String[] p = latlng == null ? null : place(latlng.split(",")[0], latlng.split(",")[1], lang);
		if (p == null) {
			return Response.text("application/json; charset=UTF-8", "{\"status\":\"ZERO_RESULTS\",\"results\":[]}");
		}
		String[] comps = { component(p[3], p[3], "street_number"), component(p[2], p[2], "route"), component(p[5], p[5], "sublocality", "political"),
				component(p[6], p[6], "locality", "political"), component(p[7], p[7], "administrative_area_level_1", "political"),
				component(p[8], p[9], "country", "political"), component(p[4], p[4], "postal_code") };
		String[] types = { "street_address", "sublocality", "locality", "administrative_area_level_1", "country", "postal_code" };
		int[] from = { 0, 2, 3, 4, 5, 6 };
		int[] names = { 0, 5, 6, 7, 8, 4 };
		StringBuilder results = new StringBuilder();
		for (int i = 0; i < types.length; i++) {
			StringBuilder c = new StringBuilder();
			for (int j = from[i]; j < comps.length; j++) {
				c.append(c.length() == 0 ? "" : ",").append(comps[j]);
			}
			String address = i > 0 ? p[names[i]] : lang != null && lang.startsWith("zh") ? p[8] + p[7] + p[6] + p[5] + p[2] + p[3]
					: p[3] + " " + p[2] + ", " + p[5] + ", " + p[6] + ", " + p[8];
			results.append(i == 0 ? "" : ",").append("{\"formatted_address\":").append(q(address)).append(",\"types\":[\"").append(types[i])
					.append("\"],\"address_components\":[").append(c).append("],\"geometry\":{\"location\":{\"lat\":").append(p[0]).append(",\"lng\":")
					.append(p[1]).append("}}}");
		}
		return Response.text("application/json; charset=UTF-8", "{\"status\":\"OK\",\"results\":[" + results + "]}");
	}

	/** The location service: the address of the place at the posted latitude and longitude. */
	static Response loc(Request r) throws Exception {
		String body = new String(r.body, StandardCharsets.UTF_8);
		String lat = body.replaceAll("(?s).*\"latitude\":(-?[0-9.]+).*", "$1");
		String lng = body.replaceAll("(?s).*\"longitude\":(-?[0-9.]+).*", "$1");
		String language = body.replaceAll("(?s).*\"address_language\":\"([^\"]*)\".*", "$1");
		String[] p = "POST".equals(r.method) && !lat.equals(body) && !lng.equals(body) ? place(lat, lng, language) : null;
		if (p == null) {
			return null;
		}
		return Response.text("application/json; charset=UTF-8", "{\"location\":{\"latitude\":" + p[0] + ",\"longitude\":" + p[1] + ",\"address\":{\"country\":"
				+ q(p[8]) + ",\"countryCode\":" + q(p[9]) + ",\"region\":" + q(p[7]) + ",\"city\":" + q(p[6]) + ",\"street\":" + q(p[2]) + "}}}");
	}

	/** The place row near the point in the language (zh for Chinese, else en): lat, lng, street ... country code. */
	static String[] place(String lat, String lng, String language) throws Exception {
		String lang = language != null && language.startsWith("zh") ? "zh" : "en";
		for (String[] row : rows("places.txt")) {
			String[] at = row[0].split(",");
			if (row[1].equals(lang) && Math.abs(Double.parseDouble(at[0]) - Double.parseDouble(lat)) < 0.05
					&& Math.abs(Double.parseDouble(at[1]) - Double.parseDouble(lng)) < 0.05) {
				String[] p = new String[10];
				p[0] = at[0];
				p[1] = at[1];
				System.arraycopy(row, 2, p, 2, 8);
				return p;
			}
		}
		return null;
	}

	static String component(String longName, String shortName, String... types) {
		return "{\"long_name\":" + q(longName) + ",\"short_name\":" + q(shortName) + ",\"types\":[\"" + String.join("\",\"", types) + "\"]}";
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** The lines of a data file, split at '|', without comments and blank lines. */
	static List<String[]> rows(String file) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(Lessons.dataDir(), file).toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				rows.add(line.split("\\|"));
			}
		}
		return rows;
	}
}
