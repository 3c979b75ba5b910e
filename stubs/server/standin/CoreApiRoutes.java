// Stand-in server routes for the library's API at www.server.example/mjkf/ (FAQ, recommended apps, e-mail, donation).
// FAQs and recommended apps come from stubs/data/faqs.txt and recommend.txt; each recommended app's icon is a
// PNG coloured by its package and its APK is on downloads.example (ApkRoutes). A posted e-mail is kept in
// data() as "mail.<to>" ("subject\nbody"), a donation as "donation.<deviceId>" (the app key).
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Response;

public class CoreApiRoutes {

	static final String API = "http://www.server.example/mjkf/";

	public static void register() {
		StandInServer.route("www.server.example", "/mjkf/faqs", r -> {
			List<String> faqs = new ArrayList<String>();
			for (String[] f : rows("faqs.txt", 2)) {
				faqs.add("{\"question\":" + q(f[0]) + ",\"answer\":" + q(f[1]) + "}");
			}
			return json("[" + String.join(",", faqs) + "]");
		});
		StandInServer.route("www.server.example", "/mjkf/recommendSoft", r -> {
			List<String> softs = new ArrayList<String>();
			for (String[] s : rows("recommend.txt", 7)) {
				softs.add("{\"pack\":" + q(s[0]) + ",\"appName\":" + q(s[1]) + ",\"versionName\":" + q(s[2])
						+ ",\"versionCode\":" + Integer.parseInt(s[3]) + ",\"downCount\":" + Integer.parseInt(s[4])
						+ ",\"size\":" + q(s[5]) + ",\"intro\":" + q(s[6]) + ",\"iconUrl\":" + q(API + "softIcon/" + s[0] + ".png")
						+ ",\"downUrl\":" + q("http://downloads.example/apps/" + s[0] + ".apk") + "}");
			}
			return json("[" + String.join(",", softs) + "]");
		});
		StandInServer.route("www.server.example", "/mjkf/softIcon/", r -> {
			for (String[] s : rows("recommend.txt", 7)) {
				if (r.path.equals("/mjkf/softIcon/" + s[0] + ".png")) {
					return new Response(200, "image/png", StandInServer.png(48, 48, s[0].hashCode() & 0xFFFFFF));
				}
			}
			return null;
		});
		StandInServer.route("www.server.example", "/mjkf/sendEmail", r -> {
			if (!"POST".equals(r.method) || r.param("to") == null || r.param("subject") == null) {
				return null;
			}
			StandInServer.data().put("mail." + r.param("to"), r.param("subject") + "\n" + r.param("body"));
			return json("{\"code\":0}");
		});
		StandInServer.route("www.server.example", "/mjkf/markDonation", r -> {
			if (!"POST".equals(r.method) || r.param("deviceId") == null) {
				return null;
			}
			StandInServer.data().put("donation." + r.param("deviceId"), String.valueOf(r.param("appKey")));
			return json("{\"code\":0}");
		});
	}

	static Response json(String text) {
		return Response.text("application/json; charset=UTF-8", text);
	}

	/** A JSON string. */
	static String q(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return sb.append('"').toString();
	}

	/** The lines of a data file split at '|' (comments and short lines left out). */
	static List<String[]> rows(String file, int fields) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(Lessons.dataDir(), file).toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", fields);
			if (!line.startsWith("#") && f.length == fields) {
				rows.add(f);
			}
		}
		return rows;
	}
}
