// Stand-in server routes: what each host the app names answers, built from stubs/data per request.
package standin;

import standin.Lessons.Lesson;
import standin.StandInServer.Response;

public class Routes {

	public static void registerAll() {
		ApkRoutes.register();
		XgnApiRoutes.register();
		DataPackageRoutes.register();
		WordRoutes.register();
		VideoRoutes.register();
		CoreApiRoutes.register();
		NoticeRoutes.register();
		LibraryRoutes.register();
		// lesson audio: /xgn/mp3/{en|us}/<book>_<cur>.mp3, a silent mp3 as long as the lesson's text
		StandInServer.route("content.example", "/xgn/mp3/", r -> {
			String[] m = match(r.path, "/xgn/mp3/(en|us)/(\\d+)_(\\d+)\\.mp3");
			Lesson l = m == null ? null : Lessons.find(m[2], m[3]);
			return l == null ? null : new Response(200, "audio/mpeg", StandInServer.mp3(l.audioSeconds()));
		});
		// lesson picture: /xgn/pic/<book>_<cur>.png
		StandInServer.route("content.example", "/xgn/pic/", r -> {
			String[] m = match(r.path, "/xgn/pic/(\\d+)_(\\d+)\\.png");
			Lesson l = m == null ? null : Lessons.find(m[1], m[2]);
			return l == null ? null : new Response(200, "image/png",
					StandInServer.png(160, 120, 0x3366CC ^ (Integer.parseInt(l.book) * 0x402010 + Integer.parseInt(l.cur) * 0x081020)));
		});
		// a download server of the app's configuration (app_config.txt); mirror1.example serves nothing
		StandInServer.mirror("mirror2.example", "content.example", "downloads.example");
	}

	/** The groups of a whole-path match, or null. */
	static String[] match(String path, String regex) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(path);
		if (!m.matches()) {
			return null;
		}
		String[] g = new String[m.groupCount() + 1];
		for (int i = 0; i <= m.groupCount(); i++) {
			g[i] = m.group(i);
		}
		return g;
	}
}
