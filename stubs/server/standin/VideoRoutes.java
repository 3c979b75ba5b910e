// Stand-in server routes for the lesson videos (SWF and MP4) at content.example, built from the
// "@videos" lines (code|swfMB|mp4MB) of the sample lessons in stubs/data/lessons.txt; a test changes
// a lesson's videos with StandInServer.data().put("lesson.<book>_<cur>.videos", text) (XgnApiRoutes).
package standin;

import standin.Lessons.Lesson;
import standin.StandInServer.Response;

public class VideoRoutes {

	public static void register() {
		// /xgn/swf/<book>/<code>.swf: an SWF header (one empty frame) padded to the listed size
		StandInServer.route("content.example", "/xgn/swf/", r -> {
			String[] m = Routes.match(r.path, "/xgn/swf/(\\d+)/(\\w+)\\.swf");
			String[] v = m == null ? null : video(m[1], m[2]);
			return v == null ? null : new Response(200, "application/x-shockwave-flash", swf(bytes(v[1])));
		});
		// /xgn/mp4/<book>/<code>.x264.mp4: an MP4 of the listed size, stored swapped as the player expects
		StandInServer.route("content.example", "/xgn/mp4/", r -> {
			String[] m = Routes.match(r.path, "/xgn/mp4/(\\d+)/(\\w+)\\.x264\\.mp4");
			String[] v = m == null ? null : video(m[1], m[2]);
			return v == null ? null : new Response(200, "video/mp4", swap(mp4(bytes(v[2]))));
		});
	}

	/** The videos line (code, swfMB, mp4MB) of a code in a book's lessons, or null. */
	static String[] video(String book, String code) {
		for (Lesson l : Lessons.all()) {
			if (!XgnApiRoutes.changed(l).book.equals(book)) {
				continue;
			}
			for (String line : l.section("videos").split("\n")) {
				String[] f = line.split("\\|");
				if (f.length == 3 && f[0].trim().equals(code)) {
					return f;
				}
			}
		}
		return null;
	}

	static int bytes(String mb) {
		return (int) (Double.parseDouble(mb.trim()) * 1048576);
	}

	/** "FWS", version 10, file length, a 550x400 frame, 12 fps, one frame, ShowFrame and End tags. */
	static byte[] swf(int size) {
		byte[] b = new byte[size];
		byte[] head = { 'F', 'W', 'S', 10, (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24),
				0x78, 0x00, 0x05, 0x5F, 0x00, 0x00, 0x0F, (byte) 0xA0, 0x00, 0x00, 0x0C, 0x01, 0x00, 0x40, 0x00, 0x00, 0x00 };
		System.arraycopy(head, 0, b, 0, head.length);
		return b;
	}

	/** An "ftyp" box, then an "mdat" box of zeros to the given size. */
	static byte[] mp4(int size) {
		byte[] b = new byte[size];
		byte[] head = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
				(byte) ((size - 24) >> 24), (byte) ((size - 24) >> 16), (byte) ((size - 24) >> 8), (byte) (size - 24), 'm', 'd', 'a', 't' };
		System.arraycopy(head, 0, b, 0, head.length);
		return b;
	}

	/** Swaps bytes 0-1, 2-3 and 4-5 of every 5,120,000-byte block that ends before the file does. */
	static byte[] swap(byte[] b) {
		for (int p = 0; b.length > p + 5120000; p += 5120000) {
			for (int i = p; i < p + 6; i += 2) {
				byte t = b[i];
				b[i] = b[i + 1];
				b[i + 1] = t;
			}
		}
		return b;
	}
}
