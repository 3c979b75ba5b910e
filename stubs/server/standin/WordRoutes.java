// Stand-in server routes for the word sounds, built from the words of the sample lessons (stubs/data/lessons.txt):
// the sound pack sound-pack.example/files/nec_sound.zip (folder entries en/ and us/, then <voice>/<word>.mp3, and
// en/hello.mp3, the file the app checks to know the pack is installed); dict.cn/mini.php?q=<word>, a gb2312 page
// whose sound link is onClick="ssplay('<code>');" (code: the word's letters in hex); dict.cn/mini.php?utf-8=true&q=
// <word>, the word's page; mp3.dict.cn/mp3.php?q=<code>, a short mp3. Words not in the lessons are not held.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Lessons.Lesson;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Rebuilds the word table from Lessons.all() on every call and serves three routes from it: a zip
 * of every word under each voice, plus en/hello.mp3, and a page that is utf-8 only when utf-8 is
 * exactly "true", else gb2312 with the hex code. The mp3 route answers only an even-length
 * lowercase hex q whose UTF-8 bytes spell a held word.
 */
public class WordRoutes {

	public static void register() {
		StandInServer.route("sound-pack.example", "/files/nec_sound.zip", WordRoutes::soundPack);
		StandInServer.route("dict.cn", "/mini.php", WordRoutes::page);
		StandInServer.route("mp3.dict.cn", "/mp3.php", r -> {
			String code = r.param("q");
			String word = code != null && code.matches("([0-9a-f]{2})+") ? new String(hex(code), StandardCharsets.UTF_8) : null;
			return words().containsKey(word) ? new Response(200, "audio/mpeg", StandInServer.mp3(0.8)) : null;
		});
	}

	/** The lessons' words (lower case) with their translations. */
	static Map<String, String> words() {
		Map<String, String> words = new LinkedHashMap<String, String>();
		for (Lesson l : Lessons.all()) {
			for (String line : l.section("words").split("\n")) {
				String[] f = line.split("\\|");
				if (f.length > 1) {
					words.put(f[0].trim().toLowerCase(), f[1]);
				}
			}
		}
		return words;
	}

	static Response soundPack(Request r) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (String voice : new String[] { "en", "us" }) {
				zip.putNextEntry(new ZipEntry(voice + "/"));
				for (String word : words().keySet()) {
					zip.putNextEntry(new ZipEntry(voice + "/" + word + ".mp3"));
					zip.write(StandInServer.mp3(0.8));
				}
			}
			zip.putNextEntry(new ZipEntry("en/hello.mp3"));
			zip.write(StandInServer.mp3(0.8));
		}
		return new Response(200, "application/zip", out.toByteArray());
	}

	static Response page(Request r) {
		String word = r.param("q") == null ? null : r.param("q").trim().toLowerCase();
		String translation = words().get(word);
		if (translation == null) {
			return null;
		}
		if ("true".equals(r.param("utf-8"))) {
			return Response.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + word
					+ "</title></head><body><h2>" + word + "</h2><p>" + translation + "</p></body></html>");
		}
		StringBuilder code = new StringBuilder();
		for (byte b : word.getBytes(StandardCharsets.UTF_8)) {
			code.append(String.format("%02x", b));
		}
		String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"></head><body>"
				+ "<b>" + word + "</b> <a href=\"#\" onClick=\"ssplay('" + code + "');\">sound</a><div>" + translation
				+ "</div></body></html>";
		return new Response(200, "text/html; charset=gb2312", html.getBytes(Charset.forName("GB2312")));
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
