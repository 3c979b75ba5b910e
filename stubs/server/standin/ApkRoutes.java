// Stand-in server routes for APK files: any *.apk on downloads.example or the numeric address the
// share screen names (reached through the proxy setting) is built per request as a zip of 1.2 MB
// (the app refuses small downloads) holding a manifest entry that names the path asked for.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class ApkRoutes {

	public static void register() {
		StandInServer.route("downloads.example", "/", ApkRoutes::apk);
		StandInServer.route("203.0.113.10", "/xgn/release/", ApkRoutes::apk);
	}

	static Response apk(Request r) throws Exception {
		if (!r.path.endsWith(".apk")) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.setLevel(0);
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + r.path + "\"/>").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(new byte[1200 * 1024]);
		}
		return new Response(200, "application/vnd.android.package-archive", out.toByteArray());
	}
}
